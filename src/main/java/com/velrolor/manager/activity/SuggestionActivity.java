/*
 * Feedback form where the user picks a category from a ListDialog and types content against a
 * 256-character counter. The type row and the submit button both route to onClick.
 * SuggestionTextCallback and SuggestionTextWatcher are each given this activity. Submission checks
 * that type and content are non-empty and then passes both to SubmitSuggestionTask.
 */
package com.velrolor.manager.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.velrolor.manager.R;
import com.velrolor.manager.util.InjectView;
import com.velrolor.manager.util.Injector;
import com.velrolor.manager.widget.ListDialog;

import java.util.Arrays;

public class SuggestionActivity extends BaseActivity implements View.OnClickListener {

	static final String TAG = SuggestionActivity.class.getSimpleName();

	@InjectView(R.id.common_title_text)
	private TextView titleView;
	@InjectView(R.id.suggestion_type)
	TextView typeView;
	@InjectView(R.id.suggestion_type_layout)
	private View typeLayout;
	@InjectView(R.id.suggestion_content)
	private EditText contentEdit;
	@InjectView(R.id.suggestion_content_remains)
	private TextView remainsView;
	@InjectView(R.id.suggestion_submit)
	private Button submitButton;

	/**
	 * Builds the counter as the current length over 256; for example, 12 typed characters show
	 * "12/256". The length is only displayed here, not capped.
	 */
	final void updateRemains() {
		Editable editable = contentEdit.getEditableText();
		if (org.apache.commons.lang3.StringUtils.isNotEmpty(editable.toString())) {
			remainsView.setText(editable.toString().length() + "/256");
		} else {
			remainsView.setText("0/256");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion);
		Injector.get(this).inject();
		titleView.setText(R.string.suggestion_title);
		// Sets the counter before any typing, so an empty field starts at "0/256".
		updateRemains();

		submitButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		contentEdit.addTextChangedListener(new SuggestionTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.suggestion_type_layout:
			// Options come from the suggestion_item string array, and the picked entry goes to
			// SuggestionTextCallback.
			ListDialog dialog = new ListDialog(this, this.getResources().getString(R.string.suggestion_type_dialog_title), Arrays.asList(this.getResources().getStringArray(R.array.suggestion_item)), new SuggestionTextCallback(this));
			break;
		case R.id.suggestion_submit:
			String type = typeView.getText().toString();
			String content = contentEdit.getText().toString();
			// The type is checked first, so when both type and content are empty only the type
			// warning appears.
			if (org.apache.commons.lang3.StringUtils.isEmpty(type)) {
				Toast.makeText(SuggestionActivity.this, R.string.suggestion_type_empty, Toast.LENGTH_SHORT).show();
			} else if (org.apache.commons.lang3.StringUtils.isEmpty(content)) {
				Toast.makeText(SuggestionActivity.this, R.string.suggestion_content_empty, Toast.LENGTH_SHORT).show();
			}else{
				new SubmitSuggestionTask(this, this, type, content).execute();
			}
			break;
		default:
			break;
		}
	}
}
