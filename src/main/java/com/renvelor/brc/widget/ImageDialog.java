/*
 * Shows a dialog with an image at the top, a title, an optional message and either one button or a
 * left and right pair, assembled by the nested iconBuilder. Callers chain the setters and then
 * call create, which shows the dialog, swaps in the image_dialog layout and fills its views from
 * the builder's fields. Button clicks go to OnDialogClickListener callbacks that receive the
 * dialog. Each proxied method first asks PatchProxy and returns its result when that result is
 * supported; otherwise the method's own body runs.
 */
package com.renvelor.brc.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 顶部带图片的 dialog
 */
public class ImageDialog extends AlertDialog {
    public static final int RIGHT = 0;
    public static final int WARNING = 1;

    /**
     * create only tests mode == 0 for the single button, so any other value, not just DOUBLE,
     * gives the two-button layout.
     */
    public static final int SINGLE = 0;//单个按钮
    public static final int DOUBLE = 1;//两个按钮

    //设置监听
    public interface OnDialogClickListener {
        void onClick(ImageDialog dialog);
    }

    /**
     * The constructors are private, so code outside this class gets instances only through
     * iconBuilder.create.
     */
    private ImageDialog(Context context) {
        super(context);
    }

    private ImageDialog(Context context, int theme) {
        super(context, theme);
    }

    private ImageDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class iconBuilder {
        public static ChangeQuickRedirect changeQuickRedirect;

        private Context context;
        private String title = "";
        private String message = "";
        private String buttonText = "";
        private String leftText = "";
        /**
         * rightText starts as null, so the right button keeps its layout label unless
         * setRightButtonText is called. leftText starts as "", so the left button's label is
         * always overwritten and is blank by default.
         */
        private String rightText;

        private int imageResurce;
        private OnDialogClickListener listener;
        private OnDialogClickListener leftListener;
        private OnDialogClickListener rightListener;
        //控制按钮数量，1=两个按钮
        private int mode = DOUBLE;

        public iconBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public iconBuilder setImageResurce(int imageResurce) {
            this.imageResurce = imageResurce;
            return this;
        }

        public iconBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public iconBuilder(Context context) {
            this.context = context;
        }

        public iconBuilder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public iconBuilder setSingleButtonClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public iconBuilder setSingleButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public iconBuilder setLeftButtonClickListener(OnDialogClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public iconBuilder setLeftButtonText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public iconBuilder setRightButtonClickListener(OnDialogClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public iconBuilder setRightButtonText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * The builder's fields are read when create runs, so every setter must be called before
         * it, except the listener setters (see the click handlers).
         */
        public ImageDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7847, new Class[0], ImageDialog.class);
            if (!result.isSupported) {
                ImageDialog dialog = new ImageDialog(context);
                // show comes before setContentView because AlertDialog installs its own content
                // when it is first shown, which would replace a layout set earlier.
                dialog.show();
                Window dialogWindow = dialog.getWindow();
                dialogWindow.setContentView(R.layout.image_dialog);

                ImageView icon = (ImageView) dialogWindow.findViewById(R.id.iv_icon);
                icon.setImageResource(imageResurce);

                // The title is always set, even when it is empty. The message view is removed from
                // layout (GONE) when the message is null or "".
                TextView tv_title = (TextView) dialogWindow.findViewById(R.id.tv_title);
                tv_title.setText(title);//设置标题

                TextView tv_content = (TextView) dialogWindow.findViewById(R.id.tv_content);
                tv_content.setText(message);//设置message
                if (TextUtils.isEmpty(message)) {
                    tv_content.setVisibility(View.GONE);//设置内容为空，则隐藏
                }

                // For example, setMode(SINGLE) hides the ll_double row and uses bt_single, while
                // setMode(DOUBLE) or setMode(5) hides bt_single and wires bt_left and bt_right.
                if (mode == 0) {//如果单个按钮
                    View doubleLayout = dialogWindow.findViewById(R.id.ll_double);
                    doubleLayout.setVisibility(View.GONE);//隐藏
                    //找到按钮并设置
                    Button button = (Button) dialogWindow.findViewById(R.id.bt_single);
                    // An empty or null buttonText leaves the layout's default label on the single
                    // button.
                    if (!TextUtils.isEmpty(buttonText)) {
                        button.setText(buttonText);
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7848, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // The listener is read from the builder field at click time, so a
                            // listener set after create still applies. The click does not close
                            // the dialog, so the listener has to call dismiss itself. A null
                            // listener makes the button do nothing.
                            if (listener != null) {
                                listener.onClick(dialog);
                            }
                        }
                    });
                } else {//两个按钮
                    View singleLayout = dialogWindow.findViewById(R.id.bt_single);
                    singleLayout.setVisibility(View.GONE);//隐藏单个按钮

                    //设置左边按钮
                    Button leftButton = (Button) dialogWindow.findViewById(R.id.bt_left);
                    // leftText is null only if setLeftButtonText(null) was called, so the default
                    // "" blanks the label.
                    if (leftText != null)
                        leftButton.setText(leftText);
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7849, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (leftListener != null) {
                                leftListener.onClick(dialog);
                            }
                        }
                    });
                    //设置右边按钮
                    Button rightButton = (Button) dialogWindow.findViewById(R.id.bt_right);
                    if (rightText != null)
                        rightButton.setText(rightText);
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7850, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (rightListener != null) {
                                rightListener.onClick(dialog);
                            }
                        }
                    });
                }
                // The returned dialog is already showing, so the caller does not need to call
                // show.
                return dialog;
            } else {
                return (ImageDialog) result.result;
            }
        }
    }
}
