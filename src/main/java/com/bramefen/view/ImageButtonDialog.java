/*
 * Shows a dialog with two image buttons, found by id in an inflated layout and kept in fields, so
 * callers can restyle them and attach click handlers after construction. Callers pick a button
 * with BTN_LEFT or BTN_RIGHT, and each setter switches on that value to reach the matching field.
 */
package com.bramefen.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.bramefen.picturetonine.R;

public class ImageButtonDialog extends Dialog {
    /**
     * These two constants are the only btnType values that the setters act on.
     */
    public static final int BTN_LEFT = 0;
    public static final int BTN_RIGHT = 1;
    private ImageButton btnLeft;
    private ImageButton btnRight;

    public ImageButtonDialog(Context context) {
        super(context);
        // The layout is inflated with a null parent, then set as content and searched for both
        // buttons.
        View convertView = LayoutInflater.from(context).inflate(R.layout.image_button_dialog_layout, null);
        setContentView(convertView);
        this.btnLeft = (ImageButton) convertView.findViewById(R.id.image_button_left);
        this.btnRight = (ImageButton) convertView.findViewById(R.id.image_button_right);
        // A touch outside the dialog cancels it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Any btnType other than BTN_LEFT or BTN_RIGHT only prints to standard error and changes
     * nothing.
     */
    public void setBtnImage(int btnType, int resIdSrc, int resIdBackground) {
        switch (btnType) {
            case BTN_LEFT:
                this.btnLeft.setImageResource(resIdSrc);
                this.btnLeft.setBackgroundResource(resIdBackground);
                return;
            case BTN_RIGHT:
                this.btnRight.setImageResource(resIdSrc);
                this.btnRight.setBackgroundResource(resIdBackground);
                return;
            default:
                System.err.println("btnType字段请使用ImageButtonDialog.BTN_LEFT或ImageButtonDialog.BTN_RIGHT");
                return;
        }
    }

    /**
     * Any other btnType prints to standard error and leaves both listeners unchanged; l is passed
     * to the button as given.
     */
    public void setOnClickListener(int btnType, View.OnClickListener l) {
        switch (btnType) {
            case BTN_LEFT:
                this.btnLeft.setOnClickListener(l);
                return;
            case BTN_RIGHT:
                this.btnRight.setOnClickListener(l);
                return;
            default:
                System.err.println("btnType字段请使用ImageButtonDialog.BTN_LEFT或ImageButtonDialog.BTN_RIGHT");
                return;
        }
    }
}
