/*
 * Builds and runs the form where the user edits a question and up to eight options for one
 * decision type, then stores them through the application object. onCreate reads the decision type
 * from the launching intent, looks up eight parallel rows of layout, legend, input and
 * clear-button widgets, and calls initForm. initForm chooses between default hints and values
 * loaded from shared preferences, based on whether a question is stored. Each fill method shows,
 * hides, labels and decorates rows for its type, such as two coin sides or six die faces. On save,
 * a fully blank form is stored as empty; otherwise validateInput and hasMinimumOptions gate the
 * write and show a toast for the first rule that fails.
 */
package com.weltazo.ultimatedecider.activities;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltazo.ultimatedecider.R;
import com.weltazo.ultimatedecider.UltimateDeciderApplication;
import com.weltazo.ultimatedecider.util.CoinSide;
import com.weltazo.ultimatedecider.util.Colour;
import com.weltazo.ultimatedecider.util.DieFace;
import com.weltazo.ultimatedecider.util.DisplayUnits;
import com.weltazo.ultimatedecider.util.Game;
import com.weltazo.ultimatedecider.util.OptionLabels;
import com.weltazo.ultimatedecider.util.YesNoOption;

/** SettingsActivity allows users to enter/edit questions and options. */
public class SettingsActivity extends BaseActivity {

    /**
     * Set once in onCreate from the launching intent; every fill and validation switch branches on
     * it.
     */
    private Game decisionType;

    EditText questionInput;

    private ImageView clearQuestionButton;

    /**
     * Row containers for the eight options; GONE removes a row from the layout, while VISIBLE rows
     * are the ones the user can edit.
     */
    private ViewGroup[] optionLayouts;

    /**
     * Holders for each row's legend (a coin, colour or die image, or a number label); the fill
     * methods only ever add views to them.
     */
    private ViewGroup[] legendLayouts;

    // The select choice EditText widgets
    EditText[] optionInputs;

    /**
     * Index i pairs with optionInputs[i]; both yes/no branches make every one of them INVISIBLE.
     */
    private ImageView[] clearOptionButtons;

    /** Creates a TextView to label a select choice by its number. */
    private TextView createNumberLabel(int number) {
        // Both paddings are 2dp converted to pixels for this display; the int cast drops any
        // fraction.
        int paddingLeft = (int) DisplayUnits.dpToPixels(this, 2);
        int paddingRight = (int) DisplayUnits.dpToPixels(this, 2);

        TextView label = new TextView(this);
        label.setPadding(paddingLeft, 0, paddingRight, 0);
        // The number goes through the application's shared number format rather than plain string
        // conversion, so the digits follow that formatter.
        label.setText(UltimateDeciderApplication.instance.getNumberFormat().format(number));
        label.setTextColor(getResources().getColor(R.color.white));
        label.setTextSize(18);
        label.setTypeface(null, Typeface.BOLD);

        return label;
    }

    /** Initializes the Settings Activity. */
    private void initForm() {
        titleView.setText(decisionType.getTitleRes());
        // INVISIBLE, unlike GONE, keeps the icon's space in the top bar while hiding it.
        iconView.setVisibility(View.INVISIBLE);

        actionButton.setBackgroundResource(R.drawable.selector_button_ok);
        actionButton.setText(R.string.lblSave);

        // A missing or empty stored question (default "") means nothing is saved, so the form uses
        // default hints; any non-empty question loads the saved options instead.
        String question = UltimateDeciderApplication.instance.getPreferences().getString("question", "");

        questionInput.setText(question);

        if (TextUtils.isEmpty(question))
            fillDefaultOptions();
        else
            fillSavedOptions();
    }

    /** Sets the default options for the given decision type. */
    private void fillDefaultOptions() {
        // Each branch sets text and hint on every row it uses and adds one legend view per visible
        // row; rows beyond the type's fixed option count are cleared and set GONE.
        switch (decisionType) {
            case CoinToss:
                // Fill two coin sides
                for (int i = 0; i < 2; i++) {
                    // Row i takes the i-th CoinSide constant, so rows 0 and 1 get the first two
                    // sides' label hints and inactive icons.
                    CoinSide coinSide = CoinSide.values()[i];
                    optionInputs[i].setText("");
                    optionInputs[i].setHint(coinSide.getLabelRes());

                    ImageView coinImage = new ImageView(this);
                    coinImage.setImageResource(coinSide.getIconInactiveRes());
                    legendLayouts[i].addView(coinImage);

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }

                // Hide extra form fields since a coin has only two sides
                for (int i = 2; i < optionInputs.length; i++) {
                    optionInputs[i].setText("");
                    optionInputs[i].setHint("");
                    optionLayouts[i].setVisibility(View.GONE);
                }

                break;
            case Colours:
                // Fill a colour board
                for (int i = 0; i < optionInputs.length; i++) {
                    Colour colour = Colour.values()[i];
                    optionInputs[i].setText("");
                    optionInputs[i].setHint(colour.getLabelRes());

                    ImageView colourImage = new ImageView(this);
                    colourImage.setImageResource(colour.getLegendInactiveRes());
                    legendLayouts[i].addView(colourImage);

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }
                break;
            case DieToss:
                // Fill six dice faces
                for (int i = 0; i < 6; i++) {
                    DieFace dieFace = DieFace.values()[i];
                    optionInputs[i].setText("");
                    optionInputs[i].setHint(dieFace.getLabelRes());

                    ImageView faceImage = new ImageView(this);
                    faceImage.setImageResource(dieFace.getIconInactiveRes());
                    legendLayouts[i].addView(faceImage);

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }

                // Hide extra form fields since a die has only six faces
                for (int i = 6; i < optionInputs.length; i++) {
                    optionInputs[i].setText("");
                    optionInputs[i].setHint("");
                    optionLayouts[i].setVisibility(View.GONE);
                }
                break;
            case Flower:
                // Fill two numbered options
                for (int i = 0; i < 2; i++) {
                    optionInputs[i].setText("");
                    optionInputs[i].setHint(OptionLabels.yesNoLabelIds[i]);
                    legendLayouts[i].addView(createNumberLabel(i + 1));

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }

                // Hide extra form fields since a flower has only two options
                for (int i = 2; i < optionInputs.length; i++) {
                    optionInputs[i].setText("");
                    optionInputs[i].setHint("");
                    optionLayouts[i].setVisibility(View.GONE);
                }

                break;
            case YesNo:
                // Fill two yes/no answers
                for (int i = 0; i < 2; i++) {
                    YesNoOption yesNo = YesNoOption.values()[i];
                    // Unlike the other types, the field text itself is prefilled from the
                    // YesNoOption label, so both fields are non-empty and pass the two-option
                    // check even though the user cannot edit them.
                    optionInputs[i].setText(yesNo.getLabelRes());
                    optionInputs[i].setHint(yesNo.getLabelRes());
                    legendLayouts[i].addView(createNumberLabel(i + 1));

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }

                // Hide extra form fields since a yes/no has only two answers
                for (int i = 2; i < optionInputs.length; i++) {
                    optionInputs[i].setText("");
                    optionInputs[i].setHint("");
                    optionLayouts[i].setVisibility(View.GONE);
                }

                // Disable options
                for (int i = 0; i < optionInputs.length; i++) {
                    optionInputs[i].setEnabled(false);
                    clearOptionButtons[i].setVisibility(View.INVISIBLE);
                }

                break;
            default:
                // Fill all 8 options
                for (int i = 0; i < optionInputs.length; i++) {
                    optionInputs[i].setText("");
                    optionInputs[i].setHint(OptionLabels.optionLabelIds[i]);
                    legendLayouts[i].addView(createNumberLabel(i + 1));

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Loads saved options for a decision.
     */
    private void fillSavedOptions() {
        SharedPreferences settings = UltimateDeciderApplication.instance.getPreferences();

        // Saved options are read from the keys OptionLabels.optionNames[i], with "" as the
        // default. Fixed-count types keep each kept option in its own row but number or picture it
        // by the order in which it was found.
        switch (decisionType) {
            case CoinToss:
                // Load coin sides
                int sidesFound = 0;

                for (int i = 0; i < optionInputs.length; i++) {
                    String key = OptionLabels.optionNames[i];
                    String option = settings.getString(key, "");

                    if ((sidesFound < 2) && !TextUtils.isEmpty(option)) {
                        CoinSide coinSide = CoinSide.values()[sidesFound];
                        optionInputs[i].setText(option);
                        optionInputs[i].setHint(coinSide.getLabelRes());

                        ImageView coinImage = new ImageView(this);
                        coinImage.setImageResource(coinSide.getIconInactiveRes());
                        legendLayouts[i].addView(coinImage);

                        optionLayouts[i].setVisibility(View.VISIBLE);
                        sidesFound++;
                    }
                    else {
                        optionInputs[i].setText("");
                        optionInputs[i].setHint("");
                        optionLayouts[i].setVisibility(View.GONE);
                    }
                }
                break;
            case Colours:
                // Load all colours
                for (int i = 0; i < optionInputs.length; i++) {
                    String key = OptionLabels.optionNames[i];
                    String option = settings.getString(key, "");

                    Colour colour = Colour.values()[i];
                    optionInputs[i].setText(option);
                    optionInputs[i].setHint(colour.getLabelRes());

                    ImageView colourImage = new ImageView(this);
                    colourImage.setImageResource(colour.getLegendInactiveRes());
                    legendLayouts[i].addView(colourImage);

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }
                break;
            case DieToss:
                // Load up to six non-empty options for die faces
                int facesFound = 0;

                for (int i = 0; i < optionInputs.length; i++) {
                    String key = OptionLabels.optionNames[i];
                    String option = settings.getString(key, "");

                    if ((facesFound < 6) && !TextUtils.isEmpty(option)) {
                        optionInputs[i].setText(option);
                        optionLayouts[i].setVisibility(View.VISIBLE);
                        facesFound++;
                    }
                    else {
                        optionInputs[i].setText("");
                        optionLayouts[i].setVisibility(View.GONE);
                    }
                }

                // Show hidden fields until six faces are visible
                for (int i = 0; i < optionInputs.length; i++) {
                    if ((facesFound < 6) && (optionLayouts[i].getVisibility() != View.VISIBLE)) {
                        optionLayouts[i].setVisibility(View.VISIBLE);
                        facesFound++;
                    }
                }

                // Set die face legend image and hint
                int facesWithImages = 0;

                // The face index counts only visible rows, so at most six faces are used. In the
                // example, rows 0, 1, 2, 3 and 4 get faces 1 to 5 and row 7 gets face 6, while
                // hidden rows 5 and 6 get an empty hint.
                for (int i = 0; i < optionInputs.length; i++) {
                    if (optionLayouts[i].getVisibility() == View.VISIBLE) {
                        DieFace dieFace = DieFace.values()[facesWithImages];
                        optionInputs[i].setHint(dieFace.getLabelRes());

                        ImageView faceImage = new ImageView(this);
                        faceImage.setImageResource(dieFace.getIconInactiveRes());
                        legendLayouts[i].addView(faceImage);

                        facesWithImages++;
                    }
                    else
                        optionInputs[i].setHint("");
                }
                break;
            case Flower:
                // Load up to two non-empty options
                int labelsFound = 0;

                for (int i = 0; i < optionInputs.length; i++) {
                    String key = OptionLabels.optionNames[i];
                    String option = settings.getString(key, "");

                    // Only the first two non-empty saved options are kept. The hint and number
                    // come from labelsFound, so the second kept option is labelled 2 even if it
                    // sits in row 6.
                    if ((labelsFound < 2) && !TextUtils.isEmpty(option)) {
                        optionInputs[i].setText(option);
                        optionInputs[i].setHint(OptionLabels.yesNoLabelIds[labelsFound]);
                        legendLayouts[i].addView(createNumberLabel(labelsFound + 1));
                        optionLayouts[i].setVisibility(View.VISIBLE);
                        labelsFound++;
                    }
                    else {
                        optionInputs[i].setText("");
                        optionInputs[i].setHint("");
                        optionLayouts[i].setVisibility(View.GONE);
                    }
                }
                break;
            case YesNo:
                // Fill two yes/no answers
                for (int i = 0; i < 2; i++) {
                    YesNoOption yesNo = YesNoOption.values()[i];
                    optionInputs[i].setText(yesNo.getLabelRes());
                    optionInputs[i].setHint(yesNo.getLabelRes());
                    legendLayouts[i].addView(createNumberLabel(i + 1));

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }

                // Hide extra form fields since a yes/no has only two answers
                for (int i = 2; i < optionInputs.length; i++) {
                    optionInputs[i].setText("");
                    optionInputs[i].setHint("");
                    optionLayouts[i].setVisibility(View.GONE);
                }

                // Disable options
                for (int i = 0; i < optionInputs.length; i++) {
                    optionInputs[i].setEnabled(false);
                    clearOptionButtons[i].setVisibility(View.INVISIBLE);
                }

                break;
            default:
                // Load all eight options
                for (int i = 0; i < optionInputs.length; i++) {
                    String key = OptionLabels.optionNames[i];
                    String option = settings.getString(key, "");

                    optionInputs[i].setText(option);
                    optionInputs[i].setHint(OptionLabels.optionLabelIds[i]);
                    legendLayouts[i].addView(createNumberLabel(i + 1));

                    optionLayouts[i].setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Saves the settings and closes the activity.
     */
    final void saveSettings() {
        // A blank question together with eight blank options counts as clearing the decision:
        // nulls are passed to saveQuestion and no validation runs. A blank question with any
        // option filled goes on to validateInput, which rejects it.
        if (TextUtils.isEmpty(questionInput.getText().toString()) && areOptionsEmpty()) {
            UltimateDeciderApplication.instance.saveQuestion(null, null, null, null, null, null, null, null, null);
            setResult(RESULT_OK);
            finish();
        }
        else if (validateInput()) {
            // Save settings and finish
            UltimateDeciderApplication.instance.saveQuestion(
                    questionInput.getText().toString(),
                    optionInputs[0].getText().toString(),
                    optionInputs[1].getText().toString(),
                    optionInputs[2].getText().toString(),
                    optionInputs[3].getText().toString(),
                    optionInputs[4].getText().toString(),
                    optionInputs[5].getText().toString(),
                    optionInputs[6].getText().toString(),
                    optionInputs[7].getText().toString());

            // The toast appears only on the validated path; the clearing path closes without a
            // message.
            showToast(R.string.toast_SettingsSaved, Toast.LENGTH_SHORT);
            // Both save paths report RESULT_OK; the back-press path does not call setResult.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Validates user-entered input.
     *
     * @return true if input is fine; false if a validation error message is shown
     */
    private boolean validateInput() {
        // Checks run in order and stop at the first failure, each failure showing one toast; valid
        // becomes true only when every check passes.
        boolean valid = false;

        // Length counts every character, so the question must be 5 to 140 characters long; "Why?"
        // at 4 fails as too short. TextUtils.isEmpty does not trim, so a question made of spaces
        // passes the emptiness check.
        if (TextUtils.isEmpty(questionInput.getText().toString()))
            showToast(R.string.toast_PleaseEnterQuestion, Toast.LENGTH_SHORT);
        else if (questionInput.getText().length() < 5)
            showToast(R.string.toast_QuestionTooShort, Toast.LENGTH_SHORT);
        else if (questionInput.getText().length() > 140)
            showToast(R.string.toast_QuestionTooLong, Toast.LENGTH_SHORT);
        else {
            boolean optionTooLong = false;

            // Check for too long options
            for (int i = 0; i < optionInputs.length; i++) {
                // Each of the eight fields is capped at 50 characters. The loop stops at the first
                // field over the limit, and one general toast is shown without naming the row.
                if (optionInputs[i].getText().length() > 50) {
                    optionTooLong = true;
                    break;
                }
            }

            // hasMinimumOptions shows its own toast when it fails, so this branch adds none.
            if (optionTooLong)
                showToast(R.string.toast_OptionTooLong, Toast.LENGTH_SHORT);
            else if (hasMinimumOptions())
                valid = true;
        }
        return valid;
    }

    /**
     * @return true if no options at all are entered.
     */
    private boolean areOptionsEmpty() {
        // Scans all eight inputs, hidden ones included; the fill methods set hidden rows to "".
        // For yes/no the prefilled answers make this false, so that type always goes through
        // validation.
        for (int i = 0; i < optionInputs.length; i++) {
            if (!TextUtils.isEmpty(optionInputs[i].getText().toString()))
                return false;
        }

        return true;
    }

    /**
     * Validates if enough fields have data in them.
     * @return true if enough fields have data in them; false if a validation error message is shown
     */
    private boolean hasMinimumOptions() {
        boolean validated = false;
        // Counts non-empty fields over all rows, then compares the count with what the type needs:
        // both options for coin, flower and yes/no, all six faces for the die, and at least two
        // otherwise. A die form with five faces filled gives numOptions 5 and the fill-all toast.
        int numOptions = 0;

        // Count number of non-empty form fields
        for (int i = 0; i < optionInputs.length; i++) {
            if (!TextUtils.isEmpty(optionInputs[i].getText().toString()))
                numOptions++;
        }

        switch (decisionType) {
            case CoinToss:
            case Flower:
            case YesNo:
                if (numOptions < 2)
                    showToast(R.string.toast_PleaseEnterOptions_All, Toast.LENGTH_SHORT);
                else
                    validated = true;

                break;
            case DieToss:
                if (numOptions < 6)
                    showToast(R.string.toast_PleaseEnterOptions_All, Toast.LENGTH_SHORT);
                else
                    validated = true;

                break;
            default:
                if (numOptions < 2)
                    showToast(R.string.toast_PleaseEnterOptions_AtLeastTwo, Toast.LENGTH_SHORT);
                else
                    validated = true;

                break;
        }
        return validated;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed closes the screen without calling saveSettings, so edits are
        // dropped; the toast tells the user so.
        super.onBackPressed();
        showToast(R.string.toast_ChangesNotSaved, Toast.LENGTH_SHORT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, or the lookups below find no widgets.
        setContentView(R.layout.activity_settings);

        // Ensure a valid decision type is set
        int decisionTypeIndex = getIntent().getIntExtra("decisionTypeOrdinal", -1);
        // A missing extra yields -1. Whenever fromIndex returns null the activity finishes and
        // skips all setup below, so the widget fields stay unset.
        decisionType = Game.fromIndex(decisionTypeIndex);

        if (decisionType == null)
            finish();
        else {
            // Get arrays of form widgets
            optionLayouts = new ViewGroup[8];
            // The legend, input and clear-button arrays are sized to match the eight rows, so
            // index i names the same row in all four.
            legendLayouts = new ViewGroup[optionLayouts.length];

            optionInputs = new EditText[optionLayouts.length];
            clearOptionButtons = new ImageView[optionLayouts.length];

            // Get form widgets
            titleView = (TextView) findViewById(R.id.textview_bartop_title);
            iconView = (ImageView) findViewById(R.id.imageview_bartop_left);
            actionButton = (Button) findViewById(R.id.button_bartop_right);

            // Every widget must be found before initForm runs, since the fill methods dereference
            // all four arrays by index.
            questionInput = (EditText) findViewById(R.id.tbSettingsQuestion);
            clearQuestionButton = (ImageView) findViewById(R.id.imgSettingsClearQuestion);

            optionLayouts[0] = (ViewGroup) findViewById(R.id.layout_settings_option0);
            optionLayouts[1] = (ViewGroup) findViewById(R.id.layout_settings_option1);
            optionLayouts[2] = (ViewGroup) findViewById(R.id.layout_settings_option2);
            optionLayouts[3] = (ViewGroup) findViewById(R.id.layout_settings_option3);
            optionLayouts[4] = (ViewGroup) findViewById(R.id.layout_settings_option4);
            optionLayouts[5] = (ViewGroup) findViewById(R.id.layout_settings_option5);
            optionLayouts[6] = (ViewGroup) findViewById(R.id.layout_settings_option6);
            optionLayouts[7] = (ViewGroup) findViewById(R.id.layout_settings_option7);

            legendLayouts[0] = (ViewGroup) findViewById(R.id.layout_settings_legend0);
            legendLayouts[1] = (ViewGroup) findViewById(R.id.layout_settings_legend1);
            legendLayouts[2] = (ViewGroup) findViewById(R.id.layout_settings_legend2);
            legendLayouts[3] = (ViewGroup) findViewById(R.id.layout_settings_legend3);
            legendLayouts[4] = (ViewGroup) findViewById(R.id.layout_settings_legend4);
            legendLayouts[5] = (ViewGroup) findViewById(R.id.layout_settings_legend5);
            legendLayouts[6] = (ViewGroup) findViewById(R.id.layout_settings_legend6);
            legendLayouts[7] = (ViewGroup) findViewById(R.id.layout_settings_legend7);

            optionInputs[0] = (EditText) findViewById(R.id.tbSettingsOption0);
            optionInputs[1] = (EditText) findViewById(R.id.tbSettingsOption1);
            optionInputs[2] = (EditText) findViewById(R.id.tbSettingsOption2);
            optionInputs[3] = (EditText) findViewById(R.id.tbSettingsOption3);
            optionInputs[4] = (EditText) findViewById(R.id.tbSettingsOption4);
            optionInputs[5] = (EditText) findViewById(R.id.tbSettingsOption5);
            optionInputs[6] = (EditText) findViewById(R.id.tbSettingsOption6);
            optionInputs[7] = (EditText) findViewById(R.id.tbSettingsOption7);

            clearOptionButtons[0] = (ImageView) findViewById(R.id.imgSettingsClearOption0);
            clearOptionButtons[1] = (ImageView) findViewById(R.id.imgSettingsClearOption1);
            clearOptionButtons[2] = (ImageView) findViewById(R.id.imgSettingsClearOption2);
            clearOptionButtons[3] = (ImageView) findViewById(R.id.imgSettingsClearOption3);
            clearOptionButtons[4] = (ImageView) findViewById(R.id.imgSettingsClearOption4);
            clearOptionButtons[5] = (ImageView) findViewById(R.id.imgSettingsClearOption5);
            clearOptionButtons[6] = (ImageView) findViewById(R.id.imgSettingsClearOption6);
            clearOptionButtons[7] = (ImageView) findViewById(R.id.imgSettingsClearOption7);

            // Initialize the form
            initForm();

            // Set up button event listeners
            actionButton.setOnClickListener(new SettingsClickListener(this));
            // Listeners are attached after initForm has filled the form.
            clearQuestionButton.setOnClickListener(new ClearTextClickListener(this));

            // Each option's clear listener gets its row index i, which matches the same row in the
            // parallel arrays.
            for (int i = 0; i < clearOptionButtons.length; i++)
                clearOptionButtons[i].setOnClickListener(new ClearFieldClickListener(this, i));
        }
    }
}
