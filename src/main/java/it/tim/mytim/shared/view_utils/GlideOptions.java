package it.tim.mytim.shared.view_utils;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options of the generated Glide API.
 */
@SuppressWarnings({"deprecation", "checkstyle:all"})
public final class GlideOptions extends RequestOptions implements Cloneable {
    // Each override only calls the superclass and narrows the return type to GlideOptions, so
    // chained calls keep this type. The cast holds only while the superclass returns this object
    // or another GlideOptions; anything else throws ClassCastException.
    @CheckResult
    @Override
    public GlideOptions g(@NonNull Class<?> decodeClass) {
        return (GlideOptions) super.g(decodeClass);
    }

    @CheckResult
    @Override
    public GlideOptions h(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.h(strategy);
    }

    @CheckResult
    @Override
    public GlideOptions i(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.i(strategy);
    }

    @CheckResult
    @Override
    public GlideOptions j(@DrawableRes int id) {
        return (GlideOptions) super.j(id);
    }

    @CheckResult
    @Override
    public GlideOptions S() {
        return (GlideOptions) super.S();
    }

    @CheckResult
    @Override
    public GlideOptions T() {
        return (GlideOptions) super.T();
    }

    @CheckResult
    @Override
    public GlideOptions U() {
        return (GlideOptions) super.U();
    }

    @CheckResult
    @Override
    public GlideOptions V() {
        return (GlideOptions) super.V();
    }

    @CheckResult
    @Override
    public GlideOptions Z(int width, int height) {
        return (GlideOptions) super.Z(width, height);
    }

    @CheckResult
    @Override
    public GlideOptions a0(@DrawableRes int id) {
        return (GlideOptions) super.a0(id);
    }

    @CheckResult
    @Override
    public GlideOptions b0(@NonNull Priority priority) {
        return (GlideOptions) super.b0(priority);
    }

    @CheckResult
    @Override
    public <Y> GlideOptions g0(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideOptions) super.g0(option, y);
    }

    @CheckResult
    @Override
    public GlideOptions h0(@NonNull Key key) {
        return (GlideOptions) super.h0(key);
    }

    @CheckResult
    @Override
    public GlideOptions i0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0.0 to 1.0 range is an annotation checked by lint. It is not enforced at run time.
        return (GlideOptions) super.i0(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideOptions j0(boolean skipMemoryCache) {
        return (GlideOptions) super.j0(skipMemoryCache);
    }

    @CheckResult
    @Override
    public GlideOptions k0(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.k0(theme);
    }

    @CheckResult
    @Override
    public GlideOptions l0(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.l0(transformation);
    }

    // Java accepts SafeVarargs on an instance method only if it is final or private, hence final.
    @Override
    @SafeVarargs
    @CheckResult
    final public GlideOptions p0(@NonNull Transformation<Bitmap>... transformations) {
      return (GlideOptions) super.p0(transformations);
    }

    @CheckResult
    @Override
    public GlideOptions q0(boolean isTransformationRequired) {
        return (GlideOptions) super.q0(isTransformationRequired);
    }

    @CheckResult
    @Override
    public GlideOptions a(@NonNull BaseRequestOptions<?> o) {
        return (GlideOptions) super.a(o);
    }

    @CheckResult
    @Override
    public GlideOptions b() {
        return (GlideOptions) super.b();
    }

    @CheckResult
    @Override
    public GlideOptions e() {
        return (GlideOptions) super.e();
    }

    // The class declares Cloneable so the superclass copy is allowed. CheckResult marks the
    // returned copy as the object to keep using.
    @NonNull
    @CheckResult
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
