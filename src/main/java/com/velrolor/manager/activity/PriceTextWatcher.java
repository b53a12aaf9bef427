/*
 * Recomputes the purchase totals each time the watched text changes. When the code text is set and
 * the count is a positive integer, it multiplies the count by the unit price and by the coupon fee
 * and writes both results to the activity. An empty count resets both totals to zero. A
 * non-positive or unparsable count shows a toast and leaves the totals unchanged. Only
 * afterTextChanged does any work.
 */
package com.velrolor.manager.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.velrolor.manager.util.DataUtils;

final class PriceTextWatcher
    implements TextWatcher
{

    final ProductBuyActivity activity;

    PriceTextWatcher(ProductBuyActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        // An empty code text stops the method before any total is computed.
        if(activity.codeText.getText().toString().isEmpty())
        {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        } else
        {
            String countText = activity.countInput.getText().toString();
            if(!countText.isEmpty())
            {
                try
                {
                    int count = Integer.parseInt(countText);
                    if(count <= 0)
                    {
                        Toast.makeText(activity, "\u8D2D\u4E70\u6570\u91CF\u53EA\u80FD\u662F\u975E\u8D1F\u6574\u6570", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        // For example, count 3 and price text "12.5" give 37.5. A non-numeric
                        // price throws and reaches the catch, which shows the same toast as a bad
                        // count.
                        double priceTotal = count * Double.parseDouble(activity.priceText.getText().toString());
                        activity.priceTotalText.setText(String.valueOf(priceTotal));
                        System.out.println(activity.couponFeeText.getText());
                        double givenTotal = count * DataUtils.toDouble(String.valueOf(activity.couponFeeText.getText()), 0);
                        activity.givenTotalText.setText(String.valueOf(givenTotal));
                    }
                }
                catch(Exception exception)
                {
                    Toast.makeText(activity, "\u8D2D\u4E70\u6570\u91CF\u53EA\u80FD\u662F\u975E\u8D1F\u6574\u6570", Toast.LENGTH_SHORT).show();
                }
            } else
            {
                activity.priceTotalText.setText("0");
                activity.givenTotalText.setText("0");
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }
}
