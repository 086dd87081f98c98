package it.tim.mytim.shared.view_utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Entry point of the generated Glide API: a RequestManager that hands out {@link GlideRequest}s
 * and applies {@link GlideOptions}.
 */
@SuppressWarnings({"deprecation", "checkstyle:all"})
public class GlideRequests extends RequestManager {
    // Passes everything to RequestManager unchanged.
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                  @NonNull RequestManagerTreeNode treeNode,
                  @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // The casts in asBitmap, asDrawable and load hold only while the superclass builds its requests through as,
    // the one place here that creates a GlideRequest.
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> load(@Nullable Uri resourceUri) {
        return (GlideRequest<Drawable>) super.load(resourceUri);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> load(@Nullable String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @CheckResult
    @Override
    @SuppressWarnings({"checkstyle:all", "unchecked"})
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> as(
            @NonNull Class<ResourceType> resourceClass) {
        // Creates GlideRequest directly, with this manager as owner, so every builder made here
        // has the subtype the other methods cast to.
        return new GlideRequest<>(glide, /*requestManager=*/ this, resourceClass, context);
    }

    // Whatever reaches super.setRequestOptions is always a GlideOptions. Any other RequestOptions is first wrapped
    // in a fresh GlideOptions.
    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
