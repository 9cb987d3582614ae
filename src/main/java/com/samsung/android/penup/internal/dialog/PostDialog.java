/*
 * Builds a post-artwork dialog entirely in code and keeps one instance per context. open() stores
 * the image URI and result listener, resets the collection list to a single create placeholder and
 * starts the paged collection fetch. CollectionsCallback appends each page; after the last one it
 * calls resetForm(), which loads a downsampled preview, rebuilds the spinner adapter and shows the
 * dialog. The package's helper listeners work through its package-private fields, chiefly
 * collections, shown and posted. dismiss() clears shown so late page results are ignored, and
 * reports a cancel error to the listener unless posted has been set.
 */
package com.samsung.android.penup.internal.dialog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.samsung.android.penup.ApiError;
import com.samsung.android.penup.CollectionApi;
import com.samsung.android.penup.DrawableIds;
import com.samsung.android.penup.ImageIds;
import com.samsung.android.penup.PenupClient;
import com.samsung.android.penup.ResourceCallback;
import com.samsung.android.penup.ResourceListCallback;
import com.samsung.android.penup.StringIds;
import com.samsung.android.penup.internal.request.ApiRequestThread;
import com.samsung.android.penup.internal.response.ResponseType;
import com.samsung.android.penup.model.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Post Artwork Dialog
 * <p>
 * It may be cancelable via user interaction. A {@code ResourceCallback} variable will be
 * invoked for obtaining the result of a user who selected an image to be posted.
 */
public class PostDialog extends BaseDialog {
    /**
     * Only one dialog is kept; getInstance replaces it when the client's context differs from the
     * one the dialog was built with.
     */
    private static volatile PostDialog instance = null;
    /**
     * Index 0 holds the create placeholder from resetCollections(). Fetched pages are appended
     * after it, and a newly created collection is inserted at index 1.
     */
    ArrayList<Category> collections;
    /**
     * Set by open() and cleared by dismiss(); CollectionsCallback checks it and drops any page
     * result that arrives after the dialog has closed.
     */
    AtomicBoolean shown = new AtomicBoolean(true);
    /**
     * Reset to false by open(); while it stays false, dismiss() sends a cancel error to the
     * listener.
     */
    AtomicBoolean posted = new AtomicBoolean(false);
    /**
     * loadPreviewImage() reads this URI's path directly as a file path.
     */
    Uri imageUri;
    /**
     * Gets the outcome: the cancel error from dismiss(), or a failure passed on by the fetch or
     * create callbacks.
     */
    ResourceCallback listener;
    /**
     * A single instance serves every page request, because CollectionsCallback passes this same
     * field back in for the next page.
     */
    final ResourceListCallback collectionsCallback = new CollectionsCallback(this);
    final CollectionNameCallback nameCallback = new CollectionNameCallbackImpl(this);
    /**
     * Shared by both the cancel and confirm buttons.
     */
    private View.OnTouchListener touchListener = new ButtonTouchListener(this);
    /**
     * The initial page number for getting collection list.
     */
    int initialPage = 1;
    private LinearLayout rootLayout;
    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private ImageView previewImage;
    private LinearLayout formLayout;
    EditText titleEdit;
    EditText descriptionEdit;
    TextView wallpaperText;
    private LinearLayout collectionRow;
    Spinner collectionSpinner;
    CollectionAdapter collectionAdapter;
    private LinearLayout bottomLayout;
    private LinearLayout buttonRow;
    Button cancelButton;

    /**
     * Constructs a PostDialog instance.
     *
     * @param client The PenUp client instance
     */
    private PostDialog(PenupClient client) {
        // Views are built from top to bottom. The title goes straight into rootLayout, then the
        // weighted scroll view holding the content (preview, divider, form fields, collection
        // row), then the button section under it. Each create method adds its view to a parent
        // made by an earlier step, so reordering these calls would attach views to containers that
        // do not yet exist.
        super(client);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress.setListener(new DismissDialogCallback(this));

        collections = new ArrayList<Category>();

        createRootLayout();
        createTitleView();

        createScrollView();
        createContentLayout();
        createImageView();

        addDivider(contentLayout);

        createFormLayout();
        createCollectionSection();

        createButtonSection();
        // setContentView comes last, once rootLayout holds every section.
        setContentView(rootLayout);
    }

    /*
     * Returns a PostDialog type instance that has singleton instance only for one activity.
     */
    public static synchronized PostDialog getInstance(PenupClient client) {
        // A dialog stays tied to the context it was built with. A client from another context gets
        // a fresh dialog with new views, while the same context reuses the old one.
        if (instance == null || !instance.context.equals(client.getContext())) {
            instance = new PostDialog(client);
        }
        // A reused dialog asks with the client it is given now: a new sign-in brings a new one.
        instance.client = client;

        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode lets the soft keyboard shrink the window, so the weighted scroll view gives
        // up height while the button row stays visible. The collection-name callbacks later switch
        // the window to pan mode.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void dismiss() {
        // Cleared first, so page results still in flight are ignored by CollectionsCallback
        // instead of reopening the form.
        shown.set(false);
        progress.dismiss();
        // Closing before a post counts as a cancel. The listener receives ApiError 8000 through an
        // ApiRequestThread, with ResponseType.ARTWORK.
        if (!posted.get()) {
            ApiError error = new ApiError(8000,
                    "The post dialog is canceled.");
            new ApiRequestThread(client.getContext(), error,
                    ResponseType.ARTWORK, listener).start();
        }
        super.dismiss();
    }

    /**
     * Prepares the dialog for posting the given image and starts loading the collection list.
     *
     * @param imageUri      URI of the image to be posted
     * @param posted        The {@code ResourceCallback} variable to notify of the result
     */
    public void open(Uri imageUri, ResourceCallback posted) {
        // Both flags are reset because the same dialog is reused across open() calls; otherwise
        // the state from a previous dismiss or post would carry over.
        shown.set(true);
        this.posted.set(false);

        // The progress indicator stays up until the collection fetch finishes; the form itself is
        // shown only later, by resetForm().
        progress.show(true);

        this.imageUri = imageUri;
        this.listener = posted;

        // The list is reset before the fetch so that the placeholder is at index 0 and no
        // collections from an earlier session remain.
        resetCollections();

        // First page: a null page token and 100 as the size argument. CollectionsCallback then
        // chains the remaining pages.
        CollectionApi.getCollectionList(client, 100, null,
                collectionsCallback);
    }

    /**
     * Clears collection list and adds the create collection item.
     * This item would be loaded for the first position by collection adapter.
     */
    private void resetCollections() {
        collections.clear();
        // The placeholder is a bare Category whose only set field is its url, "Add Collection".
        Category collection = new Category();
        collection.setUrl("Add Collection");
        collections.add(collection);
    }

    /**
     * Resets the form contents.
     */
    final void resetForm() {
        // CollectionsCallback calls this after the last page, so the adapter built here sees the
        // full list. Title and description are emptied because the dialog instance is reused.
        titleEdit.setText("");
        descriptionEdit.setText("");
        loadPreviewImage();
        setupCollectionAdapter();
        updateViews();
    }

    /**
     * Shows the form with the downloadable toggle back in its selected state.
     */
    private void updateViews() {
        // Puts the toggle back to the state createWallpaperCheck() starts with: the same tag,
        // color and icon. show() then makes the dialog visible.
        wallpaperText.setTag(Boolean.TRUE);
        wallpaperText.setTextColor(
                ContextCompat.getColor(context, DrawableIds.set_as_downloadable_selected));
        wallpaperText.setCompoundDrawablesWithIntrinsicBounds(ImageIds.btn_post_download_default,
                0, 0, 0);
        show();
    }

    /**
     * Creates root layout.
     */
    private void createRootLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout = new LinearLayout(context);
        rootLayout.setLayoutParams(params);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(ContextCompat.getColor(context, DrawableIds.background));
    }

    /**
     * Creates ScrollView.
     */
    private void createScrollView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 with wrap-content height lets the scroll view take whatever height the title
        // and button section leave. The buttons therefore stay at the bottom while the content
        // scrolls.
        params.weight = 1f;

        scrollView = new ScrollView(context);
        scrollView.setLayoutParams(params);
        scrollView.setVerticalScrollBarEnabled(false);
        // fillViewport stretches short content to the full visible height of the scroll view.
        scrollView.setFillViewport(true);

        rootLayout.addView(scrollView);
    }

    /**
     * Creates content layout.
     */
    private void createContentLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentLayout = new LinearLayout(context);
        contentLayout.setLayoutParams(params);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // A focusable container can hold focus itself, so focus need not start inside the title
        // edit text.
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        scrollView.addView(contentLayout);
    }

    /**
     * Creates title view.
     */
    private void createTitleView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(50));

        TextView titleView = new TextView(context);
        titleView.setLayoutParams(params);
        titleView.setText(context.getString(StringIds.post_dialog_main_title));
        titleView.setTextColor(Color.WHITE);
        titleView.setBackgroundColor(Color.parseColor("#85c8da"));
        titleView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        // CHECKSTYLE IGNORE MagicNumber FOR NEXT 1 LINES
        titleView.setPadding(50, 0, 0, 0);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(20));
        rootLayout.addView(titleView);
    }

    /**
     * Creates artwork image view.
     */
    private void createImageView() {
        // The fixed height matches the dp(170) height cap that decodeScaledBitmap applies to the
        // bitmap.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(170));
        params.topMargin = dp(18);
        params.bottomMargin = dp(18);
        params.leftMargin = dp(12);
        params.rightMargin = dp(12);
        params.gravity = Gravity.CENTER;

        previewImage = new ImageView(context);
        previewImage.setLayoutParams(params);
        contentLayout.addView(previewImage);
    }

    /**
     * Loads the image. The loaded image may be scaled in advance.
     */
    private void loadPreviewImage() {
        // The path is taken as-is, so the URI must point to a readable file for the bounds and
        // pixel decodes to work.
        String pin = imageUri.getPath();

        // Get image size first.
        BitmapFactory.Options options = decodeBounds(new File(pin));
        // The sample size comes from the full-size bounds; for example, a 3000 x 2000 image gives
        // 4.
        int scale = calculateSampleSize(options.outWidth, options.outHeight);

        // The original dimensions are passed on so the aspect ratio comes from the full image
        // rather than the sampled one. If decoding fails, a null bitmap is set and the preview
        // shows nothing.
        Bitmap bitmap = decodeScaledBitmap(pin, scale, options.outWidth, options.outHeight);
        previewImage.setImageBitmap(bitmap);
    }

    /**
     * Decodes bounds information only. No output.
     *
     * @param file The image to be decoded.
     * @return The resulting options.
     */
    private BitmapFactory.Options decodeBounds(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads only the header: it allocates no pixels
        // and just fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        return options;
    }

    /**
     * Calculates an appropriate sampling factor as a power of 2.
     *
     * @param width  Original width
     * @param height Original height
     * @return Scaling factor
     */
    private int calculateSampleSize(int width, int height) {
        // Picks the step from whichever side is larger, using strict comparisons. For example,
        // 2000 x 1500 exceeds 1000 but not 2000 and gives 2, while a width of 2001 gives 4. Up to
        // 16000 px, this keeps the sampled longer side at 1000 px or less.
        int result;
        if (width > 8000 || height > 8000) {
            result = 16;
        } else if (width > 4000 || height > 4000) {
            result = 8;
        } else if (width > 2000 || height > 2000) {
            result = 4;
        } else if (width > 1000 || height > 1000) {
            result = 2;
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * Decodes the image, which has been scaled in advance.
     *
     * @param pin    Path of the image to be loaded
     * @param sample Scaling factor for loading
     * @param width  Original width
     * @param height Original height
     * @return The resulting bitmap instance
     */
    private Bitmap decodeScaledBitmap(String pin, int sample, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize makes the decoder produce an image 1/N of the size in each dimension, which
        // cuts memory before the final resize.
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(pin, options);
        if (bitmap == null) {
            return null;
        }

        /* Scale the image to fit the 250 x 170 preview area. */
        float viewRatio = 1.4705882f;
        // viewRatio is 250 / 170. Wider images are fitted to 250 wide and the rest to 170 high,
        // keeping the original ratio. For example, 4000 x 2000 (ratio 2.0) gives 250 x 125, and
        // 1000 x 2000 (ratio 0.5) gives 85 x 170.
        float originRatio = width / (float) height;

        int scaledWidth, scaledHeight;
        if (originRatio > viewRatio) {
            scaledWidth = 250;
            scaledHeight = (int) (height
                    * (250 / (float) width));
        } else {
            scaledHeight = 170;
            scaledWidth = (int) (width
                    * (170 / (float) height));
        }

        // The target sizes pass through dp() like the other layout sizes, and filtering is on for
        // a smoother downscale.
        return Bitmap.createScaledBitmap(bitmap, dp(scaledWidth), dp(scaledHeight), true);
    }

    /**
     * Creates form layout.
     */
    private void createFormLayout() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(12);
        params.rightMargin = dp(12);

        formLayout = new LinearLayout(context);
        formLayout.setLayoutParams(params);
        formLayout.setOrientation(LinearLayout.VERTICAL);

        // The call order sets the vertical order of the form: title, description row, tag hint,
        // then the downloadable toggle.
        createTitleEdit();
        createTagRow();
        createTagHint();
        createWallpaperCheck();

        contentLayout.addView(formLayout);
    }

    /**
     * Create title edit text.
     */
    private void createTitleEdit() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(20);

        titleEdit = new EditText(context);
        titleEdit.setLayoutParams(params);
        // The hint is wrapped in <i> and parsed with Html.fromHtml so it shows in italics.
        String hint = "<i>" + context.getString(StringIds.post_artwork_edit_title) + "</i>";
        titleEdit.setHint(Html.fromHtml(hint));
        titleEdit.setHintTextColor(ContextCompat.getColor(context, DrawableIds.artwork_title_hint));
        // The title is one line of at most 45 characters. NO_EXTRACT_UI stops the keyboard from
        // replacing the screen with its own full-screen edit field, for example in landscape.
        titleEdit.setSingleLine(true);
        titleEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        titleEdit.setPrivateImeOptions("disableEmoticonInput=true");
        titleEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(
                45)});

        titleEdit.setTextColor(ContextCompat.getColor(context, DrawableIds.artwork_title));
        titleEdit.setBackgroundResource(ImageIds.edit_text);

        formLayout.addView(titleEdit);
    }

    /**
     * Creates description container layout.
     */
    private void createTagRow() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(15);
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(params);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity keeps the tag button aligned with the bottom edge of the description
        // field as that field grows.
        row.setGravity(Gravity.BOTTOM);

        createDescriptionEdit(row);
        createTagButton(row);
        formLayout.addView(row);
    }

    /**
     * Creates description edit text.
     */
    private void createDescriptionEdit(LinearLayout parent) {
        // Zero width with weight 1 lets the description take whatever row width the tag button
        // leaves.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = dp(8);
        params.weight = 1f;
        descriptionEdit = new EditText(context);
        descriptionEdit.setLayoutParams(params);
        String hint = "<i>"
                + context.getString(StringIds.post_artwork_edit_description) + "</i>";
        descriptionEdit.setHint(Html.fromHtml(hint));
        descriptionEdit.setHintTextColor(
                ContextCompat.getColor(context, DrawableIds.artwork_description_hint));
        descriptionEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        descriptionEdit.setPrivateImeOptions("disableEmoticonInput=true");
        // The description allows up to 500 characters and, unlike the title, is not limited to a
        // single line.
        descriptionEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(
                500)});

        descriptionEdit.setTextColor(ContextCompat.getColor(context, DrawableIds.artwork_description));
        descriptionEdit.setBackgroundResource(ImageIds.edit_text);
        parent.addView(descriptionEdit);
    }

    /**
     * Creates the tag image button.
     *
     * @param hashtagLayout The container layout for description edit text
     */
    private void createTagButton(LinearLayout hashtagLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = 10;
        ImageView tagButton = new ImageView(context);
        tagButton.setLayoutParams(params);
        tagButton.setImageResource(ImageIds.btn_tag_normal);
        tagButton.setOnClickListener(new HashtagClickListener(this));
        hashtagLayout.addView(tagButton);
    }

    /**
     * Creates hashtag message layout.
     */
    private void createTagHint() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        params.leftMargin = dp(6);
        TextView hashtagMessage = new TextView(context);
        hashtagMessage.setLayoutParams(params);
        String hint = "<i>" + context.getString(StringIds.post_artwork_add_tags_in_your_description)
                + "</i>";

        hashtagMessage.setText(Html.fromHtml(hint));
        hashtagMessage.setTextColor(ContextCompat.getColor(context, DrawableIds.text));
        formLayout.addView(hashtagMessage);
    }

    /**
     * Creates set as downloadable wallpaper toggle button.
     */
    private void createWallpaperCheck() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(15);
        params.bottomMargin = dp(8);

        // For toggle button
        wallpaperText = new TextView(context);
        wallpaperText.setLayoutParams(params);
        wallpaperText.setText(context.getString(
                StringIds.post_artwork_wallpaper));
        // The tag holds the toggle's state and starts as Boolean.TRUE; updateViews() restores this
        // tag, color and icon each time the form is reset.
        wallpaperText.setTag(Boolean.TRUE);
        wallpaperText.setGravity(Gravity.START);
        wallpaperText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(12));
        wallpaperText.setTextColor(
                ContextCompat.getColor(context, DrawableIds.set_as_downloadable_selected));
        wallpaperText.setCompoundDrawablesWithIntrinsicBounds(ImageIds.btn_post_download_default,
                0, 0, 0);
        wallpaperText.setCompoundDrawablePadding(dp(7));
        wallpaperText.setOnClickListener(new DownloadableToggleListener(this));

        formLayout.addView(wallpaperText);
    }

    /**
     * Creates a collection section, which has spinner and label.
     */
    private void createCollectionSection() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(10);
        params.bottomMargin = dp(5);
        params.leftMargin = dp(15);
        params.rightMargin = dp(15);

        collectionRow = new LinearLayout(context);
        collectionRow.setLayoutParams(params);
        collectionRow.setOrientation(LinearLayout.HORIZONTAL);

        createCollectionLabel();

        createCollectionSpinner();

        contentLayout.addView(collectionRow);
    }

    /**
     * Creates a collection label.
     */
    private void createCollectionLabel() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView label = new TextView(context);
        label.setLayoutParams(params);
        label.setText(context.getString(StringIds.post_artwork_collection_));
        label.setTextColor(ContextCompat.getColor(context, DrawableIds.text));
        label.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(14));
        collectionRow.addView(label);
    }

    /**
     * Creates a collection spinner.
     */
    private void createCollectionSpinner() {
        // Zero width with weight 1 lets the spinner fill the row beside the label.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        collectionSpinner = new Spinner(context);
        collectionSpinner.setLayoutParams(params);
        collectionSpinner.setOnItemSelectedListener(new SpinnerItemListener(this));
        collectionRow.addView(collectionSpinner);
    }

    private void setupCollectionAdapter() {
        // A new adapter is made on each resetForm() and filled from collections, placeholder
        // included, so the spinner always reflects the latest list.
        collectionAdapter = new CollectionAdapter(this, context);
        collectionAdapter.addAll(collections);
        collectionSpinner.setAdapter(collectionAdapter);
        // Index 0 is the create item, so 1 selects the first real collection when there is one.
        collectionSpinner.setSelection(
                collectionAdapter.getCount() > 1 ? 1 : 0);
    }

    /**
     * Creates a button section
     */
    private void createButtonSection() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        bottomLayout = new LinearLayout(context);
        bottomLayout.setLayoutParams(params);
        bottomLayout.setOrientation(LinearLayout.VERTICAL);

        // The divider is added before the button row, so it sits between the scroll view and the
        // buttons.
        addDivider(bottomLayout);
        createButtonRow();

        rootLayout.addView(bottomLayout);
    }

    /**
     * Creates button row within bottomLayout
     */
    private void createButtonRow() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        buttonRow = new LinearLayout(context);
        buttonRow.setLayoutParams(params);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);

        // Cancel and confirm both use width 0 and weight 1, so they split the row evenly on either
        // side of the spacer.
        createCancelButton();
        addSpacer(buttonRow);
        createConfirmButton();

        bottomLayout.addView(buttonRow);
    }

    /**
     * Creates {@code cancel} button within buttonRow
     */
    private void createCancelButton() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        cancelButton = new Button(context);
        cancelButton.setLayoutParams(params);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setText(StringIds.dialog_cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(18));
        cancelButton.setTextColor(ContextCompat.getColor(context, DrawableIds.text));
        cancelButton.setBackgroundColor(ContextCompat.getColor(context, DrawableIds.background));
        cancelButton.setEnabled(true);
        cancelButton.setClickable(true);
        cancelButton.setOnTouchListener(touchListener);

        cancelButton.setOnClickListener(new CloseClickListener(this));

        buttonRow.addView(cancelButton);
    }

    /**
     * Creates confirm button within buttonRow
     */
    private void createConfirmButton() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1f;
        // Unlike cancelButton, the confirm button is kept only in a local variable.
        Button confirmButton = new Button(context);
        confirmButton.setLayoutParams(params);
        confirmButton.setGravity(Gravity.CENTER);
        confirmButton.setText(StringIds.dialog_confirm);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(18));
        confirmButton.setTextColor(ContextCompat.getColor(context, DrawableIds.text));
        confirmButton.setBackgroundColor(ContextCompat.getColor(context, DrawableIds.background));
        confirmButton.setEnabled(true);
        confirmButton.setClickable(true);
        confirmButton.setOnTouchListener(touchListener);

        confirmButton.setOnClickListener(new PostClickListener(this));

        buttonRow.addView(confirmButton);
    }
}
