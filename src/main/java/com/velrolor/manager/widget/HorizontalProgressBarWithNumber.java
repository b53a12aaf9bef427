package com.velrolor.manager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.velrolor.manager.R;

/**
 * A horizontal ProgressBar drawn by hand as a reached line, the progress number followed by "%",
 * and an unreached line, all on the vertical centre. Style attributes override the default colors,
 * heights, text size and offset. onMeasure sizes the height to fit the taller of the bars and the
 * text, and records mRealWidth. onDraw uses that width to place the number and split the line.
 */
public class HorizontalProgressBarWithNumber extends ProgressBar {

	/**
	 * for progressbar
	 */
	protected Paint mPaint = new Paint();

	/**
	 * color of progress number
	 */
	protected int mTextColor = 0xFFFC00D1;

	/**
	 * size of text (sp)
	 */
	protected int mTextSize = (int) TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_SP, 10, getResources()
					.getDisplayMetrics());

	/**
	 * offset of draw progress
	 */
	protected int mTextOffset = dpToPx(10);

	/**
	 * height of reached progress bar
	 */
	protected int mReachedProgressBarHeight = dpToPx(2);

	/**
	 * color of reached bar
	 */
	protected int mReachedBarColor = 0xFFFC00D1;

	/**
	 * color of unreached bar
	 */
	protected int mUnReachedBarColor = 0xFFD3D6DA;

	/**
	 * height of unreached progress bar
	 */
	protected int mUnReachedProgressBarHeight = dpToPx(2);

	/**
	 * view width except padding
	 */
	protected int mRealWidth;

	/**
	 * Cleared in the constructor when progress_text_visibility is anything other than VISIBLE.
	 * Only the text is skipped; the gap where it would sit stays.
	 */
	protected boolean mIfDrawText = true;

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HorizontalProgressBarWithNumber(Context context, AttributeSet attrs,
			int defStyle) {
		// Field initializers, including the dp and sp conversions, run after this call and before
		// the lines below, so their values serve as the attribute defaults.
		super(context, attrs, defStyle);

		// 获取自定义属性和默认值（按属性数组下标读取）
		TypedArray ta = getContext().obtainStyledAttributes(attrs,
				R.styleable.HorizontalProgressBarWithNumber);

		mTextColor = ta.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_text_color, 0xFFFC00D1);
		mTextSize = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_size, mTextSize);

		// The reached color falls back to the text color just read, not to a fixed value.
		mReachedBarColor = ta.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_reached_color, mTextColor);
		mUnReachedBarColor = ta.getColor(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_color, 0xFFD3D6DA);
		mReachedProgressBarHeight = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_reached_height, mReachedProgressBarHeight);
		mUnReachedProgressBarHeight = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_unreached_height, mUnReachedProgressBarHeight);
		mTextOffset = (int) ta.getDimension(R.styleable.HorizontalProgressBarWithNumber_progress_text_offset, mTextOffset);

		int textVisible = ta.getInt(R.styleable.HorizontalProgressBarWithNumber_progress_text_visibility, VISIBLE);
		if (textVisible != VISIBLE) {
			mIfDrawText = false;
		}

		ta.recycle();

		mPaint.setTextSize(mTextSize);
		mPaint.setColor(mTextColor);
	}

	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec,
			int heightMeasureSpec) {

		int width = MeasureSpec.getSize(widthMeasureSpec);

		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		// 直接手动设置的值（例如：2dp）或fillParent
		int height = sizeHeight;

		// EXACTLY keeps the given height. Otherwise the height is the padding plus the larger of
		// the bar heights and the text height, capped under AT_MOST; for example, padding 4+4 with
		// 2px bars and 14px text gives 22, or 20 under AT_MOST 20.
		if (modeHeight != MeasureSpec.EXACTLY) {
			// 计算出来的高度
			float textHeight = (mPaint.descent() - mPaint.ascent());
			int calculatedHeight = (int) (getPaddingTop() + getPaddingBottom() + Math.max(
					Math.max(mReachedProgressBarHeight,
							mUnReachedProgressBarHeight), Math.abs(textHeight)));

			if (modeHeight == MeasureSpec.AT_MOST) {
				height = Math.min(calculatedHeight, sizeHeight);
			} else {
				height = calculatedHeight;
			}
		}
		setMeasuredDimension(width, height);

		// Stored for onDraw, which lays everything out within this padded width.
		mRealWidth = getMeasuredWidth() - getPaddingRight() - getPaddingLeft();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {

		canvas.save();
		// Moving the origin to the left padding and the vertical middle lets every line and the
		// text be drawn around y = 0.
		canvas.translate(getPaddingLeft(), getHeight() / 2);

		boolean noNeedBg = false;
		// 可增长的长度
		float ratio = getProgress() * 1.0f / getMax();
		// For example, width 300 with progress 50 of 100 gives a ratio of 0.5, so the number
		// starts at x 150.
		float progressPosX = (int) (mRealWidth * ratio);

		// 进度文字
		String text = getProgress() + "%";

		float textWidth = mPaint.measureText(text);
		// ascent is negative, so half of descent plus ascent is negative, and drawing at
		// -textHeight centres the text on the line.
		float textHeight = (mPaint.descent() + mPaint.ascent()) / 2;

		// Near the end the number would overflow, so it is pinned to the right edge and the
		// unreached line is skipped. For example, progress 95 with text width 20 gives 285 + 20 >
		// 300, so x becomes 280.
		if (progressPosX + textWidth > mRealWidth) {
			progressPosX = mRealWidth - textWidth;
			noNeedBg = true;
		}

		// 绘制已到达区域
		float endX = progressPosX - mTextOffset / 2;
		// The reached line stops half the offset before the number; for example, x 150 with offset
		// 20 ends it at 140. A non-positive end skips the line.
		if (endX > 0) {
			mPaint.setColor(mReachedBarColor);
			mPaint.setStrokeWidth(mReachedProgressBarHeight);
			canvas.drawLine(0, 0, endX, 0, mPaint);
		}

		// 绘制文字区域
		if (mIfDrawText) {
			// The color is set again on each draw because the bar steps above changed the shared
			// paint.
			mPaint.setColor(mTextColor);
			canvas.drawText(text, progressPosX, -textHeight, mPaint);
		}

		// 绘制未到达区域
		if (!noNeedBg) {
			// Starts half the offset after the number's end; for example, 150 + 10 + 20 = 180.
			float start = progressPosX + mTextOffset / 2 + textWidth;
			mPaint.setColor(mUnReachedBarColor);
			mPaint.setStrokeWidth(mUnReachedProgressBarHeight);
			canvas.drawLine(start, 0, mRealWidth, 0, mPaint);
		}
		canvas.restore();
	}

	/**
	 * Only the field changes, and the new color appears on the next draw.
	 */
	public final void setReachedColor(int color) {
		mReachedBarColor = color;
	}
}
