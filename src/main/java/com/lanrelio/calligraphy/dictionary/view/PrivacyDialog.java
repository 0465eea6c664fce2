/*
 * Shows the first-start consent dialog unless consent is already stored. The message is built from
 * resource strings with two clickable links that open PrivacyActivity. Agreeing stores the consent
 * flag and then calls the listener. The tests write the same preferences name and key to skip the
 * dialog.
 */
package com.lanrelio.calligraphy.dictionary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lanrelio.calligraphy.dictionary.R;
import com.lanrelio.calligraphy.dictionary.activity.PrivacyActivity;

/**
 * The consent dialog of the first start: the privacy policy and the user agreement, agree or
 * disagree. The consent is kept in SharedPreferences.
 */
public class PrivacyDialog extends Dialog {
    /**
     * The preferences file and key of the consent flag; other code that reads or presets consent
     * uses these same names.
     */
    private static final String PREFS = "privacy";
    private static final String AGREED = "agreed";

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    private PrivacyDialog(Context context) {
        super(context);
    }

    /**
     * Returns false when the user has already agreed; otherwise shows the dialog and returns true.
     */
    public static boolean showPrivacy(final Activity activity, final OnClickBottomListener listener) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // When consent is already stored, no dialog is shown and the caller goes on by itself.
        if (prefs.getBoolean(AGREED, false)) {
            return false;
        }
        final PrivacyDialog dialog = new PrivacyDialog(activity);
        dialog.setContentView(R.layout.dialog_privacy);
        // Back and outside taps cannot dismiss the dialog; only the two buttons close it.
        dialog.setCancelable(false);
        TextView message = dialog.findViewById(R.id.tv_privacy_message);
        SpannableStringBuilder text = new SpannableStringBuilder(activity.getString(R.string.privacy_message_start));
        // Type 0 opens the privacy policy and type 1 the user agreement, passed through to
        // PrivacyActivity.start.
        link(text, activity.getString(R.string.privacy_policy_link), activity, 0);
        text.append("、");
        link(text, activity.getString(R.string.user_agreement_link), activity, 1);
        text.append(activity.getString(R.string.privacy_message_end));
        message.setText(text);
        // Without a LinkMovementMethod, the ClickableSpans would get no clicks.
        message.setMovementMethod(LinkMovementMethod.getInstance());
        dialog.findViewById(R.id.btn_privacy_agree).setOnClickListener(v -> {
            // Only agreeing stores the flag, so after a disagree the dialog shows again on the
            // next call.
            prefs.edit().putBoolean(AGREED, true).apply();
            dialog.dismiss();
            listener.onPositiveClick();
        });
        dialog.findViewById(R.id.btn_privacy_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            listener.onNegtiveClick();
        });
        dialog.show();
        return true;
    }

    private static void link(SpannableStringBuilder text, String label, final Activity activity, final int type) {
        // The span covers exactly the appended label: with 10 characters already in the text and a
        // 4-character label, it spans 10 to 14.
        int start = text.length();
        text.append(label);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                PrivacyActivity.start(activity, type);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
