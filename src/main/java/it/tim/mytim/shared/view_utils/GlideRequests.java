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

    // The casts in j, k, q, r and s hold only while the superclass builds its requests through i,
    // the one place here that creates a GlideRequest.
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> j() {
        return (GlideRequest<Bitmap>) super.j();
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> k() {
        return (GlideRequest<Drawable>) super.k();
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> q(@Nullable Uri resourceUri) {
        return (GlideRequest<Drawable>) super.q(resourceUri);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> r(@Nullable Integer resourceId) {
        return (GlideRequest<Drawable>) super.r(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<Drawable> s(@Nullable String string) {
        return (GlideRequest<Drawable>) super.s(string);
    }

    @CheckResult
    @Override
    @SuppressWarnings({"checkstyle:all", "unchecked"})
    @NonNull
    public <ResourceType> GlideRequest<ResourceType> i(
            @NonNull Class<ResourceType> resourceClass) {
        // Creates GlideRequest directly, with this manager as owner, so every builder made here
        // has the subtype the other methods cast to.
        return new GlideRequest<>(glide, /*requestManager=*/ this, resourceClass, context);
    }

    // Whatever reaches super.x is always a GlideOptions. Any other RequestOptions is first wrapped
    // in a fresh GlideOptions.
    @Override
    public void x(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.x(toSet);
        } else {
            super.x(new GlideOptions().a(toSet));
        }
    }
}
