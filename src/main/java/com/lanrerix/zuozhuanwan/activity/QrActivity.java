/*
 * Scans a QR code and shows the decoded text, starting a scan as soon as the screen opens and
 * again on each button press. The scan screen reports back through onActivityResult. There the
 * text is put in the result view, which copies it to the clipboard on a long press. Text that
 * begins with an http or https scheme is also handed to an ACTION_VIEW intent so another app can
 * open it.
 */
package com.lanrerix.zuozhuanwan.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.base.ToastTools;
import com.lanrerix.zuozhuanwan.R;
import com.lanrerix.zuozhuanwan.base.BaseActivity;
import com.lanrerix.zuozhuanwan.util.App;
import com.lanrerix.zuozhuanwan.util.ToolUtil;

import zxing.MipcaActivityCapture;

public class QrActivity extends BaseActivity
{
    private TextView textViewResult;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);

        textViewResult=(TextView)findViewById(R.id.qr_result);
        // Long-pressing the result copies whatever it currently shows, even if no scan has
        // succeeded yet. Returning false reports the long press as not consumed.
        textViewResult.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                ClipboardManager cm = (ClipboardManager)instance.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(textViewResult.getText());
                ToastTools.show(instance,"已复制");
                return false;
            }
        });

        findViewById(R.id.qr_btn).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                clickSaoYiSao();
            }
        });

        // The first scan starts straight away, without waiting for the button.
        clickSaoYiSao();
    }

    private void clickSaoYiSao()
    {
        Intent intent=new Intent();
        intent.setClass(instance, MipcaActivityCapture.class);
        // CLEAR_TOP removes any activities above an existing scan screen in the task, so a
        // repeated scan reuses that screen instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, App.INTENT_REQCODE_QR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // requestCode is not checked, so any RESULT_OK result is read as scan output under the
        // "result" extra. A cancelled or failed scan shows the failure toast.
        if (resultCode == RESULT_OK) {
            String str = data.getExtras().getString("result");

            if(str!=null)
            {
                textViewResult.setText(str);
                if(str.startsWith("http://") || str.startsWith("https://"))
                {
                    Uri uri = Uri.parse(str);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            }
            else
                ToolUtil.ts(instance, "扫描失败");
        }
        else
            ToolUtil.ts(instance, "扫描失败");
    }
}
