/*
 * Wraps the translate page layout. inflate builds its view tree, and bind resolves twenty-seven
 * child views under a LinearLayout root into public final fields. Lookups run in field order, from
 * spinnerFrame to emptyView, and stop at the first id that is not found, which is reported by
 * resource name in a NullPointerException. Each lookup is cast to its field's widget type, so a
 * view of another type under a known id fails with ClassCastException instead. Once built, the
 * object holds plain references and does no work of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallania.dicmec.R;

/**
 * Views of the translate page (translate_fragment).
 */
public final class TranslateFragmentBinding {
    /**
     * The view passed to bind, cast to LinearLayout; it is not looked up by id.
     */
    public final LinearLayout root;

    public final FrameLayout spinnerFrame;

    public final TextView spinner1;

    public final ImageButton btnToggle;

    public final TextView spinner2;

    public final LinearLayout translateTipsRow;

    public final Button gotBtn;

    public final EditText edtText;

    public final LinearLayout translateSourceToolbar;

    public final TextView txtCount;

    public final ImageButton btnPronounce1;

    public final Button btnShareSource;

    public final Button btnClear;

    public final Button btnVoice;

    public final Button btnTranslate;

    public final ProgressBar progress;

    public final TextView txtDownloading;

    public final TextView translateLngSuggestionCard;

    public final LinearLayout translateResultCard;

    public final TextView txtDetectedLng1;

    public final TextView txtDetectedLng2;

    public final TextView txtResult;

    public final ImageButton btnPronounce2;

    public final Button btnCopy;

    public final Button btnMenu;

    public final FrameLayout frameLayout;

    public final RecyclerView recyclerView;

    public final TextView emptyView;

    /**
     * Stores the references as given and checks none of them. bind does the null checks, so an
     * object built through bind has every field non-null.
     */
    public TranslateFragmentBinding(LinearLayout root, FrameLayout spinnerFrame, TextView spinner1,
            ImageButton btnToggle, TextView spinner2, LinearLayout translateTipsRow, Button gotBtn,
            EditText edtText, LinearLayout translateSourceToolbar, TextView txtCount,
            ImageButton btnPronounce1, Button btnShareSource, Button btnClear, Button btnVoice,
            Button btnTranslate, ProgressBar progress, TextView txtDownloading,
            TextView translateLngSuggestionCard, LinearLayout translateResultCard,
            TextView txtDetectedLng1, TextView txtDetectedLng2, TextView txtResult,
            ImageButton btnPronounce2, Button btnCopy, Button btnMenu, FrameLayout frameLayout,
            RecyclerView recyclerView, TextView emptyView) {
        this.root = root;
        this.spinnerFrame = spinnerFrame;
        this.spinner1 = spinner1;
        this.btnToggle = btnToggle;
        this.spinner2 = spinner2;
        this.translateTipsRow = translateTipsRow;
        this.gotBtn = gotBtn;
        this.edtText = edtText;
        this.translateSourceToolbar = translateSourceToolbar;
        this.txtCount = txtCount;
        this.btnPronounce1 = btnPronounce1;
        this.btnShareSource = btnShareSource;
        this.btnClear = btnClear;
        this.btnVoice = btnVoice;
        this.btnTranslate = btnTranslate;
        this.progress = progress;
        this.txtDownloading = txtDownloading;
        this.translateLngSuggestionCard = translateLngSuggestionCard;
        this.translateResultCard = translateResultCard;
        this.txtDetectedLng1 = txtDetectedLng1;
        this.txtDetectedLng2 = txtDetectedLng2;
        this.txtResult = txtResult;
        this.btnPronounce2 = btnPronounce2;
        this.btnCopy = btnCopy;
        this.btnMenu = btnMenu;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    /**
     * inflate creates a new tree from translate_fragment, and bind wraps a tree the caller already
     * has. Both end in bind, so both throw the same way on a missing view.
     */
    public static TranslateFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than parent, and passing
        // parent still gives the root layout params from it. With true, the returned view would be
        // parent, and bind would take parent as its root.
        View root = inflater.inflate(R.layout.translate_fragment, parent, false);
        // Adding the view here gives the same tree as attachToRoot true while keeping the inflated
        // root in hand. parent must not be null in this case.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional attach, so a missing view throws with the root already
        // added to parent.
        return bind(root);
    }

    /**
     * findViewById searches rootView and its descendants, so each id may sit at any depth in the
     * layout.
     */
    public static TranslateFragmentBinding bind(View rootView) {
        // Holds the id of the lookup in progress. After a break it names the view that was not
        // found, which the throw below reports.
        int id;
        // A single break from any failed lookup jumps straight to the error path, and the return
        // inside stays the only way out once all views are found.
        missingId: {
            id = R.id.spinnerFrame;
            // The cast runs before the null check, and a null result casts without error. Only a
            // view of the wrong type throws here, as ClassCastException.
            FrameLayout spinnerFrame = (FrameLayout) rootView.findViewById(id);
            if (spinnerFrame == null) {
                break missingId;
            }

            id = R.id.spinner1;
            TextView spinner1 = (TextView) rootView.findViewById(id);
            if (spinner1 == null) {
                break missingId;
            }

            id = R.id.btnToggle;
            ImageButton btnToggle = (ImageButton) rootView.findViewById(id);
            if (btnToggle == null) {
                break missingId;
            }

            id = R.id.spinner2;
            TextView spinner2 = (TextView) rootView.findViewById(id);
            if (spinner2 == null) {
                break missingId;
            }

            id = R.id.translateTipsRow;
            LinearLayout translateTipsRow = (LinearLayout) rootView.findViewById(id);
            if (translateTipsRow == null) {
                break missingId;
            }

            id = R.id.gotBtn;
            Button gotBtn = (Button) rootView.findViewById(id);
            if (gotBtn == null) {
                break missingId;
            }

            id = R.id.edtText;
            EditText edtText = (EditText) rootView.findViewById(id);
            if (edtText == null) {
                break missingId;
            }

            id = R.id.translateSourceToolbar;
            LinearLayout translateSourceToolbar = (LinearLayout) rootView.findViewById(id);
            if (translateSourceToolbar == null) {
                break missingId;
            }

            id = R.id.txtCount;
            TextView txtCount = (TextView) rootView.findViewById(id);
            if (txtCount == null) {
                break missingId;
            }

            id = R.id.btnPronounce1;
            ImageButton btnPronounce1 = (ImageButton) rootView.findViewById(id);
            if (btnPronounce1 == null) {
                break missingId;
            }

            id = R.id.btnShareSource;
            Button btnShareSource = (Button) rootView.findViewById(id);
            if (btnShareSource == null) {
                break missingId;
            }

            id = R.id.btnClear;
            Button btnClear = (Button) rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btnVoice;
            Button btnVoice = (Button) rootView.findViewById(id);
            if (btnVoice == null) {
                break missingId;
            }

            id = R.id.btnTranslate;
            Button btnTranslate = (Button) rootView.findViewById(id);
            if (btnTranslate == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = (ProgressBar) rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.txtDownloading;
            TextView txtDownloading = (TextView) rootView.findViewById(id);
            if (txtDownloading == null) {
                break missingId;
            }

            id = R.id.translateLngSuggestionCard;
            // translateLngSuggestionCard is bound as a TextView and translateResultCard as a
            // LinearLayout. Each cast must match the widget the layout declares under that id.
            TextView translateLngSuggestionCard = (TextView) rootView.findViewById(id);
            if (translateLngSuggestionCard == null) {
                break missingId;
            }

            id = R.id.translateResultCard;
            LinearLayout translateResultCard = (LinearLayout) rootView.findViewById(id);
            if (translateResultCard == null) {
                break missingId;
            }

            id = R.id.txtDetectedLng1;
            TextView txtDetectedLng1 = (TextView) rootView.findViewById(id);
            if (txtDetectedLng1 == null) {
                break missingId;
            }

            id = R.id.txtDetectedLng2;
            TextView txtDetectedLng2 = (TextView) rootView.findViewById(id);
            if (txtDetectedLng2 == null) {
                break missingId;
            }

            id = R.id.txtResult;
            TextView txtResult = (TextView) rootView.findViewById(id);
            if (txtResult == null) {
                break missingId;
            }

            id = R.id.btnPronounce2;
            ImageButton btnPronounce2 = (ImageButton) rootView.findViewById(id);
            if (btnPronounce2 == null) {
                break missingId;
            }

            id = R.id.btnCopy;
            Button btnCopy = (Button) rootView.findViewById(id);
            if (btnCopy == null) {
                break missingId;
            }

            id = R.id.btnMenu;
            Button btnMenu = (Button) rootView.findViewById(id);
            if (btnMenu == null) {
                break missingId;
            }

            id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) rootView.findViewById(id);
            if (frameLayout == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            // This is the androidx RecyclerView, and the view under this id must be an instance of
            // it for the cast to pass.
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.emptyView;
            TextView emptyView = (TextView) rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            // The root cast comes last, after all children are found. A root that is not a
            // LinearLayout fails with ClassCastException, not the missing-view error.
            return new TranslateFragmentBinding((LinearLayout) rootView, spinnerFrame, spinner1,
                    btnToggle, spinner2, translateTipsRow, gotBtn, edtText, translateSourceToolbar,
                    txtCount, btnPronounce1, btnShareSource, btnClear, btnVoice, btnTranslate,
                    progress, txtDownloading, translateLngSuggestionCard, translateResultCard,
                    txtDetectedLng1, txtDetectedLng2, txtResult, btnPronounce2, btnCopy, btnMenu,
                    frameLayout, recyclerView, emptyView);
        }
        // Reached only through a break. For example, a missing txtCount is reported by its entry
        // name rather than as a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The method throws instead of returning null, so callers never receive a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
