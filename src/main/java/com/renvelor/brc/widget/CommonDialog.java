/*
 * Builds and shows alert dialogs with a custom layout and either one button or a left/right pair,
 * through two fluent builders. Each builder gathers text, mode and per-button listeners through
 * setters that return the builder itself. create() then shows a new CommonDialog, replaces its
 * window content with a layout and fills the views it finds by id. Every listener receives the
 * dialog it belongs to, and the buttons never dismiss it on their own, so each click handler
 * decides whether to close it.
 */
package com.renvelor.brc.widget;

import android.app.Activity;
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

/**
 * The constructors are private, so instances come only from the nested builders' create() methods.
 */
public class CommonDialog extends AlertDialog {
    /**
     * Values for setMode(). create() tests only for SINGLE, so DOUBLE or any other number gives
     * the two-button layout.
     */
    public static final int SINGLE = 0;
    public static final int DOUBLE = 1;

    private CommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener
            cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    private CommonDialog(Context context) {
        super(context);
    }


    /**
     * Values for iconBuilder.iamgeType(). Only WARNING is checked, so RIGHT or any other number
     * keeps whatever image the layout already holds.
     */
    public static final int RIGHT = 0;
    public static final int WARNING = 1;

    /**
     * Builder for the dialog that uses the common_icon_dialog layout, which has an image above the
     * title and message.
     */
    public static class iconBuilder {

        private String message;
        private String title;
        private Context context;
        private OnDialogClickListener listener;
        private String buttonText;
        /**
         * Defaults to DOUBLE, so a builder that never calls setMode shows the left and right
         * buttons.
         */
        private int mode = DOUBLE;
        private OnDialogClickListener leftListener;
        private String leftText;
        private OnDialogClickListener rightListener;
        private String rightText;
        /**
         * Starts at 0, which equals RIGHT, so the layout's own image is kept unless WARNING is
         * set.
         */
        private int imageType;

        public iconBuilder(Context context) {
            this.context = context;
        }

        public iconBuilder iamgeType(int imageType) {
            this.imageType = imageType;
            return this;
        }

        public iconBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public iconBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public iconBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * This listener is wired only in SINGLE mode. In the two-button mode it is ignored.
         */
        public iconBuilder setButtonClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public iconBuilder setSingleButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        /**
         * The left and right listeners and texts are used only when the mode is not SINGLE.
         */
        public iconBuilder setLeftButtonClickListener(OnDialogClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public iconBuilder setLeftButtonText(String buttonText) {
            this.leftText = buttonText;
            return this;
        }

        public iconBuilder setRightButtonClickListener(OnDialogClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public iconBuilder setRightButtonText(String buttonText) {
            this.rightText = buttonText;
            return this;
        }

        /**
         * The context must be an Activity, or the cast throws ClassCastException. Each call builds
         * and shows a new dialog, so calling it twice shows two dialogs.
         */
        public CommonDialog create() {
            // If the activity is finishing or destroyed, no dialog is built and null is returned,
            // so callers must check the result.
            if (!(((Activity) context).isFinishing() ||
                    ((Activity) context).isDestroyed())) {
                final CommonDialog dialog = new CommonDialog(context);
                // AlertDialog installs its own content when it is first shown. Showing first means
                // the custom layout set next replaces that content instead of being replaced by
                // it.
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.common_icon_dialog);
                // Only WARNING swaps the image. Any other value leaves the layout's drawable in
                // place.
                if (WARNING == imageType) {
                    ImageView image = (ImageView) window.findViewById(R.id.image);
                    image.setImageResource(R.drawable.warning);
                }
                // A null title keeps the layout's text, while an empty string sets blank text and
                // leaves the view visible.
                if (title != null) {
                    TextView titletext = (TextView) window.findViewById(R.id.title);
                    titletext.setText(title);
                }
                if (message != null) {
                    TextView messageText = (TextView) window.findViewById(R.id.message);
                    messageText.setText(message);
                }

                // In SINGLE mode the whole double_button group is hidden, and only single_button
                // is wired.
                if (mode == SINGLE) {
                    window.findViewById(R.id.double_button).setVisibility(View.GONE);
                    Button button = (Button) window.findViewById(R.id.single_button);
                    // With null text the button keeps the label from the layout.
                    if (buttonText != null) {
                        button.setText(buttonText);
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no listener, a click does nothing and the dialog stays open.
                            if(listener!=null){
                                listener.onClick(dialog);
                            }
                        }
                    });
                } else {
                    // In any other mode single_button is hidden and both side buttons get their
                    // own text and listener.
                    window.findViewById(R.id.single_button).setVisibility(View.GONE);
                    Button leftButton = (Button) window.findViewById(R.id.left_button);
                    if (leftText != null) {
                        leftButton.setText(leftText);
                    }
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(leftListener!=null){
                                leftListener.onClick(dialog);
                            }
                        }
                    });
                    Button rightButton = (Button) window.findViewById(R.id.right_button);
                    if (rightText != null) {
                        rightButton.setText(rightText);
                    }
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(rightListener!=null){
                                rightListener.onClick(dialog);
                            }
                        }
                    });
                }
                return dialog;
            }
            return null;
        }
    }

    /**
     * Same as noIconBuilder but swapped to the common_no_icon_dialog2 layout. That layout must
     * hold the same view ids, and a later setLayoutId() call still overrides it.
     */
    public static class noIconBuilder2 extends noIconBuilder {
        public noIconBuilder2(Context context) {
            super(context);
            setLayoutId(R.layout.common_no_icon_dialog2);
        }
    }

    /**
     * Builder for the dialog without an image. It differs from iconBuilder in hiding an empty
     * title and in letting the layout be replaced.
     */
    public static class noIconBuilder {

        private String message;
        private String title;
        private Context context;
        private OnDialogClickListener listener;
        private String buttonText;
        private int mode = DOUBLE;
        private OnDialogClickListener leftListener;
        private String leftText;
        private OnDialogClickListener rightListener;
        private String rightText;
        /**
         * Set to common_no_icon_dialog in the constructor and read only by create().
         */
        private int layoutId;

        public noIconBuilder(Context context) {
            this.context = context;
            layoutId = R.layout.common_no_icon_dialog;
        }

        public noIconBuilder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public noIconBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Resolves the string resource at once through the context. An unknown id makes Resources
         * throw NotFoundException.
         */
        public noIconBuilder setMessage(int messageId) {
            this.message = context.getResources().getString(messageId);
            return this;
        }

        public noIconBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public noIconBuilder setButtonClickListener(OnDialogClickListener listener) {
            this.listener = listener;
            return this;
        }

        public noIconBuilder setSingleButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public noIconBuilder setLeftButtonClickListener(OnDialogClickListener listener) {
            this.leftListener = listener;
            return this;
        }

        public noIconBuilder setLeftButtonText(String buttonText) {
            this.leftText = buttonText;
            return this;
        }

        public noIconBuilder setRightButtonClickListener(OnDialogClickListener listener) {
            this.rightListener = listener;
            return this;
        }

        public noIconBuilder setRightButtonText(String buttonText) {
            this.rightText = buttonText;
            return this;
        }

        /**
         * The layout must provide the ids create() looks up: tv_title and single_button always,
         * message when a message is set, double_button in SINGLE mode, and left_button and
         * right_button otherwise.
         */
        public noIconBuilder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        /**
         * Has the same preconditions as iconBuilder.create(): an Activity context, and a null
         * result once that activity is finishing or destroyed.
         */
        public CommonDialog create() {
            if (!(((Activity) context).isFinishing() ||
                    ((Activity) context).isDestroyed())) {
                final CommonDialog dialog = new CommonDialog(context);
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(layoutId);

                // Looked up every time, because the title view is always either shown or hidden
                // below.
                TextView titletext = (TextView) window.findViewById(R.id.tv_title);
                if (message != null) {
                    TextView messageText = (TextView) window.findViewById(R.id.message);
                    messageText.setText(message);
                }
                // A null or empty title hides the view, so setTitle("") gives a dialog with no
                // title row at all.
                if (!TextUtils.isEmpty(title)) {
                    titletext.setVisibility(View.VISIBLE);
                    titletext.setText(title);
                } else {
                    titletext.setVisibility(View.GONE);
                }

                if (mode == SINGLE) {
                    window.findViewById(R.id.double_button).setVisibility(View.GONE);
                    // Made visible explicitly so the single button appears even if the layout
                    // starts it hidden.
                    window.findViewById(R.id.single_button).setVisibility(View.VISIBLE);
                    Button button = (Button) window.findViewById(R.id.single_button);
                    if (buttonText != null) {
                        button.setText(buttonText);
                    }
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onClick(dialog);
                            }
                        }
                    });
                } else {
                    // Only single_button is hidden here. double_button keeps whatever visibility
                    // the layout gives it.
                    window.findViewById(R.id.single_button).setVisibility(View.GONE);
                    Button leftButton = (Button) window.findViewById(R.id.left_button);
                    if (leftText != null) {
                        leftButton.setText(leftText);
                    }
                    leftButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (leftListener != null) {
                                leftListener.onClick(dialog);
                            }
                        }
                    });
                    Button rightButton = (Button) window.findViewById(R.id.right_button);
                    if (rightText != null) {
                        rightButton.setText(rightText);
                    }
                    rightButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (rightListener != null) {
                                rightListener.onClick(dialog);
                            }
                        }
                    });
                }
                return dialog;
            }
            return null;
        }
    }

    /**
     * Receives the dialog so the handler can dismiss it or keep it open.
     */
    public interface OnDialogClickListener {
        void onClick(CommonDialog dialog);
    }
}
