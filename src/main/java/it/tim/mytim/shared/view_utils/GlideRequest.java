package it.tim.mytim.shared.view_utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

/**
 * Request builder of the generated Glide API.
 *
 * @param <TranscodeType> The type that this builder will attempt to decode and transcode the resource
 *                        into.
 */
@SuppressWarnings({"deprecation", "checkstyle:all"})
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    // Passes everything to RequestBuilder unchanged. GlideRequests.i passes itself as
    // requestManager, and transcodeClass fixes the result type.
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                           @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    // Like GlideOptions, each override calls the superclass and casts the result back to
    // GlideRequest with the same type parameter, so chains keep this type. The cast is unchecked
    // for the type parameter. It holds only while the superclass returns this builder or another
    // GlideRequest.
    @CheckResult
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<TranscodeType> r0(@Nullable RequestListener<TranscodeType> listener) {
        return (GlideRequest<TranscodeType>) super.r0(listener);
    }

    // Accepts any BaseRequestOptions, not only GlideOptions.
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a(@NonNull BaseRequestOptions<?> o) {
        return (GlideRequest<TranscodeType>) super.a(o);
    }

    // The class declares Cloneable so the superclass copy can be returned as GlideRequest. Change
    // the returned builder, not the original, to keep the two apart.
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> clone() {
        return (GlideRequest<TranscodeType>) super.clone();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> g(@NonNull Class<?> decodeClass) {
        return (GlideRequest<TranscodeType>) super.g(decodeClass);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> h(@NonNull DiskCacheStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.h(strategy);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> i(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.i(strategy);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> j(@DrawableRes int id) {
        return (GlideRequest<TranscodeType>) super.j(id);
    }

    // The argument must produce the same TranscodeType as this builder.
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> A0(@NonNull RequestBuilder<TranscodeType> requestBuilder) {
        return (GlideRequest<TranscodeType>) super.A0(requestBuilder);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> I0(@Nullable Uri uri) {
        return (GlideRequest<TranscodeType>) super.I0(uri);
    }

    // The id is annotated as either raw or drawable, and both kinds go through the same call.
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> L0(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<TranscodeType>) super.L0(resourceId);
    }

    // Accepts any model object, including null.
    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> M0(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) super.M0(model);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<TranscodeType> N0(@Nullable String string) {
        return (GlideRequest<TranscodeType>) super.N0(string);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> S() {
        return (GlideRequest<TranscodeType>) super.S();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> T() {
        return (GlideRequest<TranscodeType>) super.T();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> U() {
        return (GlideRequest<TranscodeType>) super.U();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> V() {
        return (GlideRequest<TranscodeType>) super.V();
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> Z(int width, int height) {
        return (GlideRequest<TranscodeType>) super.Z(width, height);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> a0(@DrawableRes int id) {
        return (GlideRequest<TranscodeType>) super.a0(id);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> b0(@NonNull Priority priority) {
        return (GlideRequest<TranscodeType>) super.b0(priority);
    }

    @CheckResult
    @Override
    public <Y> GlideRequest<TranscodeType> g0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideRequest<TranscodeType>) super.g0(option, y);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> h0(@NonNull Key key) {
        return (GlideRequest<TranscodeType>) super.h0(key);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> i0(float sizeMultiplier) {
        return (GlideRequest<TranscodeType>) super.i0(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> j0(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.j0(skipMemoryCache);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> k0(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.k0(theme);
    }

    // Takes a builder of the same TranscodeType and accepts null.
    @Override
    @SuppressWarnings("checkstyle:all")
    public GlideRequest<TranscodeType> R0(@Nullable RequestBuilder<TranscodeType> thumbRequest) {
        return (GlideRequest<TranscodeType>) super.R0(thumbRequest);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> l0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<TranscodeType>) super.l0(transformation);
    }

    @CheckResult
    @Override
    public GlideRequest<TranscodeType> q0(boolean isTransformationRequired) {
        return (GlideRequest<TranscodeType>) super.q0(isTransformationRequired);
    }

}
