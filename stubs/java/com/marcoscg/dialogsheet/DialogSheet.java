// Stand-in for com.marcoscg.dialogsheet.DialogSheet (marcoscgdev DialogSheet, not served here): a
// small working replacement over a material BottomSheetDialog, with the builder members the app
// calls. A title, a message and a positive button, each shown once it is set; the coloured
// navigation bar takes the background colour.
package com.marcoscg.dialogsheet;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Builds the sheet in code: the constructor lays out a hidden title, message and button in a
 * vertical layout padded 24dp (half that at the bottom), each setter fills and reveals its view
 * and returns the builder for chaining, and show reads the navigation-bar flag and background
 * colour, so both must be set before it is called.
 */
public class DialogSheet {

  public interface OnPositiveClickListener {
    void onClick(View v);
  }

  private final Context context;
  private final BottomSheetDialog bottomSheetDialog;
  private final LinearLayout sheetView;
  private final TextView titleTextView;
  private final TextView messageTextView;
  private final AppCompatButton positiveButton;
  private Integer backgroundColor;
  private boolean coloredNavigationBar;

  public DialogSheet(Context context) {
    this.context = context;
    bottomSheetDialog = new BottomSheetDialog(context);
    Context sheetContext = bottomSheetDialog.getContext();
    int padding = Math.round(24 * sheetContext.getResources().getDisplayMetrics().density);
    sheetView = new LinearLayout(sheetContext);
    sheetView.setOrientation(LinearLayout.VERTICAL);
    sheetView.setPadding(padding, padding, padding, padding / 2);
    titleTextView = new TextView(sheetContext);
    titleTextView.setVisibility(View.GONE);
    messageTextView = new TextView(sheetContext);
    messageTextView.setVisibility(View.GONE);
    messageTextView.setPadding(0, padding / 2, 0, padding / 2);
    positiveButton = new AppCompatButton(sheetContext);
    positiveButton.setVisibility(View.GONE);
    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    buttonParams.gravity = Gravity.END;
    sheetView.addView(titleTextView);
    sheetView.addView(messageTextView);
    sheetView.addView(positiveButton, buttonParams);
    bottomSheetDialog.setContentView(sheetView);
  }

  public DialogSheet setTitle(CharSequence title) {
    titleTextView.setText(title);
    titleTextView.setVisibility(View.VISIBLE);
    return this;
  }

  public DialogSheet setMessage(CharSequence message) {
    messageTextView.setText(message);
    messageTextView.setVisibility(View.VISIBLE);
    return this;
  }

  /** sizeSp: the title's text size in sp. */
  public DialogSheet setTitleTextSize(int sizeSp) {
    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    return this;
  }

  public DialogSheet setBackgroundColorRes(int colorRes) {
    backgroundColor = ContextCompat.getColor(context, colorRes);
    sheetView.setBackgroundColor(backgroundColor);
    return this;
  }

  public DialogSheet setCancelable(boolean cancelable) {
    bottomSheetDialog.setCancelable(cancelable);
    return this;
  }

  public DialogSheet setColoredNavigationBar(boolean coloredNavigationBar) {
    this.coloredNavigationBar = coloredNavigationBar;
    return this;
  }

  /** Tints the positive button. */
  public DialogSheet setButtonsColorRes(int colorRes) {
    positiveButton.setSupportBackgroundTintList(
        ColorStateList.valueOf(ContextCompat.getColor(context, colorRes)));
    return this;
  }

  /** The sheet closes on a click, before the listener (if any) is told. */
  public DialogSheet setPositiveButton(int textRes, OnPositiveClickListener listener) {
    positiveButton.setText(context.getString(textRes));
    positiveButton.setVisibility(View.VISIBLE);
    positiveButton.setOnClickListener(v -> {
      bottomSheetDialog.dismiss();
      if (listener != null) {
        listener.onClick(v);
      }
    });
    return this;
  }

  public void show() {
    if (coloredNavigationBar && backgroundColor != null && bottomSheetDialog.getWindow() != null) {
      bottomSheetDialog.getWindow().setNavigationBarColor(backgroundColor);
    }
    bottomSheetDialog.show();
  }

  public void dismiss() {
    bottomSheetDialog.dismiss();
  }
}
