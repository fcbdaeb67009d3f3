package com.fentevia.unique_facts_questions_answers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.SeekBar;

/**
 * Dialog with a seek bar for the article text size. Moving it previews the size on the target
 * ArticleViewFragment; OK stores it, cancelling puts the stored size back.
 */
public class ChangeTextSizeFragment extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    private TextUtil mTextUtil;

    public static ChangeTextSizeFragment newInstance() {
        return new ChangeTextSizeFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mTextUtil = new TextUtil(getActivity());
        seekBar = (SeekBar) getActivity().getLayoutInflater().inflate(R.layout.fragment_change_text_size, null);
        // The same 0..20 offsets over the minimum size as on the Settings screen.
        seekBar.setMax(20);
        seekBar.setProgress(mTextUtil.getDefSeekBarValueWeb());
        seekBar.setOnSeekBarChangeListener(this);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_change_text_size)
                .setView(seekBar)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTextUtil.saveSettings(new String[]{Constant.DEF_TEXT_SIZE_WEB_KEY},
                                new int[]{seekBar.getProgress()});
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Runs after OK too, when the stored size is the one just previewed.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        ((ArticleViewFragment) getTargetFragment()).setFontSize();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        ((ArticleViewFragment) getTargetFragment()).setFontSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
