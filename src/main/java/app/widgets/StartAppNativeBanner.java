package app.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;

import bratania.android.fad7.utils.Views;
import bratania.android.simpleprovider.utils.Strings;
import bratania.android.underdogs.LayoutRes;
import bratania.android.underdogs.NonNull;
import bratania.android.underdogs.Nullable;
import bratania.android.underdogs.UiThread;

/**
 * A layout to show a {@link NativeAdDetails}.
 * 
 */
public final class StartAppNativeBanner extends FrameLayout {

  private static final String CLASSNAME = StartAppNativeBanner.class.getName();

  private SimpleDraweeView image;
  private TextView textTitle;
  private TextView textDescription;

  private NativeAdDetails nativeAdDetails;

  /**
   * Constructs a {@link StartAppNativeBanner} with specific layout. If {@code layoutId} is not
   * positive, the default layout will be used.
   * 
   * @param context {@link android.content.Context Context}.
   * @param layoutId the layout to inflate. Pass {@code 0} to use the default one.
   */
  public StartAppNativeBanner(Context context, @LayoutRes int layoutId) {
    super(context);
    initLayout(layoutId);
  }

  public StartAppNativeBanner(Context context) {
    super(context);
    initLayout(0);
  }

  public StartAppNativeBanner(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayout(0);
  }

  public StartAppNativeBanner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initLayout(0);
  }

  @TargetApi(21)
  public StartAppNativeBanner(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initLayout(0);
  }

  /**
   * Unsupported.
   */
  @Override
  public final void setOnClickListener(@Nullable View.OnClickListener l) {
    // The only listener accepted is the internal one that initLayout installs; any other,
    // including null, throws, so clicks on this layout always go to the shown ad.
    if (l != commandViewsOnClickListener)
      throw new UnsupportedOperationException("#setOnClickListener() is not supported");

    super.setOnClickListener(l);
  }

  private void initLayout(@LayoutRes int layoutId) {
    LayoutInflater.from(getContext()).inflate(layoutId > 0
        ? layoutId : R.layout.start_app__native_banner, this, true);

    // In the layout editor the child views are left unresolved, so update() must not run there or
    // it would fail on null fields.
    if (isInEditMode()) return;

    image = (SimpleDraweeView) Views.findById(this, R.id.image);
    textTitle = (TextView) Views.findById(this, R.id.text__title);
    textDescription = (TextView) Views.findById(this, R.id.text__description);

    // Installed after the children are found, so a click always finds the fields it depends on
    // set.
    setOnClickListener(commandViewsOnClickListener);
  }

  /**
   * Updates the layout with a {@link NativeAdDetails}. If this layout is in a
   * {@link android.view.ViewGroup ViewGroup}, you must call this method on its UI thread.
   * <p>
   * After updating with non-{@code null} {@link NativeAdDetails}, pass {@code null} to make the
   * layout display nothing later, then it will be ready for reuse.
   * </p>
   * 
   * @param nativeAdDetails the {@link NativeAdDetails} to update. {@code null} to clear the
   *          layout.
   * @param <T> the type of this layout.
   * @return this layout.
   */
  @NonNull
  @UiThread
  public <T extends StartAppNativeBanner> T update(@Nullable NativeAdDetails nativeAdDetails) {
    // Stored before anything else so the click listener always reports against the ad currently
    // shown, or does nothing after clearing.
    this.nativeAdDetails = nativeAdDetails;
    if (nativeAdDetails == null) {
      // The bitmap is dropped as well as hidden so a reused layout cannot flash the previous ad's
      // image.
      image.setImageBitmap(null);

      for (View v : new View[] { image, textTitle, textDescription }) {
        v.setVisibility(GONE);
      }
      // The unchecked cast returns this layout as whatever subtype the caller names; a wrong type
      // fails at the call site.
      return (T) this;
    }

    String imageUrl = nativeAdDetails.getImageUrl();
    // Falls back to the secondary image when the primary URL is null or empty.
    if (TextUtils.isEmpty(imageUrl)) imageUrl = nativeAdDetails.getSecondaryImageUrl();
    if (TextUtils.isEmpty(imageUrl)) {
      image.setImageBitmap(null);
      image.setVisibility(GONE);
    }
    else {
      image.setVisibility(VISIBLE);
      image.setImageURI(Uri.parse(imageUrl));
    }
    // Set text and visibility.
    String title = Strings.toString(nativeAdDetails.getTitle(), true);
    if (TextUtils.isEmpty(title))
      textTitle.setVisibility(GONE);
    else {
      textTitle.setText(title);
      textTitle.setVisibility(VISIBLE);
    }

    String description = Strings.toString(nativeAdDetails.getDescription(), true);
    if (TextUtils.isEmpty(description))
      textDescription.setVisibility(GONE);
    else {
      textDescription.setText(description);
      textDescription.setVisibility(VISIBLE);
    }

    // If this layout has something we can show to user ...
    if (textTitle.getVisibility() == VISIBLE || textDescription.getVisibility() == VISIBLE)
      nativeAdDetails.sendImpression(getContext());
    // Else let's just hide the image.
    else
      image.setVisibility(GONE);

    return (T) this;
  }

  private final View.OnClickListener commandViewsOnClickListener = new View.OnClickListener() {

    @Override
    public void onClick(View v) {
      int id = v.getId();
      // Only clicks on this layout itself count; views whose id differs from this layout's send no
      // click.
      if (id == getId()) {
        // When nativeAdDetails is null, this layout should be reset or disabled. So this
        // OnClickListener should be no more valid.
        if (nativeAdDetails != null) nativeAdDetails.sendClick(getContext());
      }
    } // onClick()
  };
}
