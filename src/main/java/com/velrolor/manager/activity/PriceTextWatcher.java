package com.velrolor.manager.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.velrolor.manager.util.DataUtils;

// Referenced classes of package com.velrolor.manager.activity:
//            ProductBuyActivity

final class PriceTextWatcher
    implements TextWatcher
{

    final ProductBuyActivity activity;

    PriceTextWatcher(ProductBuyActivity productbuyactivity)
    {
        activity = productbuyactivity;
    }

    @Override
    public final void afterTextChanged(Editable editable)
    {
        if(activity.codeText.getText().toString().isEmpty())
        {
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        } else
        {
            String s = activity.countInput.getText().toString();
            if(!s.isEmpty())
            {
                try
                {
                    int i = Integer.parseInt(s);
                    if(i <= 0)
                    {
                        Toast.makeText(activity, "\u8D2D\u4E70\u6570\u91CF\u53EA\u80FD\u662F\u975E\u8D1F\u6574\u6570", Toast.LENGTH_SHORT).show();
                    } else
                    {
                        double d = i * Double.parseDouble(activity.priceText.getText().toString());
                        activity.priceTotalText.setText((new StringBuilder()).append("").append(d).toString());
                        System.out.println(activity.couponFeeText.getText());
                        double dbl = i * DataUtils.toDouble(String.valueOf(activity.couponFeeText.getText()), 0);
                        activity.givenTotalText.setText((new StringBuilder()).append("").append(dbl).toString());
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
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }
}
