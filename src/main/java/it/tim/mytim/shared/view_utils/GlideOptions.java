/*
 * Subclasses Glide's RequestOptions so that every option setter returns GlideOptions instead of
 * the base type, and chained calls keep the subclass. Each override only calls the superclass
 * method and casts the result. The cast holds while the superclass returns this instance or a copy
 * made by clone, which keeps the runtime class. GlideRequests.setRequestOptions relies on this
 * type when it wraps any plain options it is given.
 */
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
    // @CheckResult asks callers to use the returned object. The superclass may hand back a new
    // copy instead of changing this one, and discarding that copy would lose the option.
    @CheckResult
    @Override
    public GlideOptions decode(@NonNull Class<?> decodeClass) {
        return (GlideOptions) super.decode(decodeClass);
    }

    @CheckResult
    @Override
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    @Override
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @CheckResult
    @Override
    public GlideOptions error(@DrawableRes int id) {
        return (GlideOptions) super.error(id);
    }

    @CheckResult
    @Override
    public GlideOptions optionalCenterCrop() {
        return (GlideOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @CheckResult
    @Override
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @CheckResult
    @Override
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    // Width and height are passed to the superclass without any check in this class.
    @CheckResult
    @Override
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    public GlideOptions placeholder(@DrawableRes int id) {
        return (GlideOptions) super.placeholder(id);
    }

    @CheckResult
    @Override
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @CheckResult
    @Override
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y y) {
        return (GlideOptions) super.set(option, y);
    }

    @CheckResult
    @Override
    public GlideOptions signature(@NonNull Key key) {
        return (GlideOptions) super.signature(key);
    }

    // The @FloatRange annotation states the accepted range, 0.0 to 1.0, for lint only. This
    // override makes no check of its own.
    @CheckResult
    @Override
    public GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    @Override
    public GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @CheckResult
    @Override
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    // The method is final because @SafeVarargs is allowed only on methods that cannot be
    // overridden. The whole array is forwarded to the superclass unchanged.
    @Override
    @SafeVarargs
    @CheckResult
    final public GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
      return (GlideOptions) super.transform(transformations);
    }

    @CheckResult
    @Override
    public GlideOptions useAnimationPool(boolean isTransformationRequired) {
        return (GlideOptions) super.useAnimationPool(isTransformationRequired);
    }

    // Copies the options set in o onto this object through the superclass and returns the result
    // as GlideOptions. GlideRequests uses this to turn a plain RequestOptions into a GlideOptions.
    @CheckResult
    @Override
    public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
        return (GlideOptions) super.apply(o);
    }

    // Marks the options so that later setters work on a copy instead of this object, and returns
    // them typed as GlideOptions.
    @CheckResult
    @Override
    public GlideOptions autoClone() {
        return (GlideOptions) super.autoClone();
    }

    // After lock, the superclass refuses further changes to this object. Later setters need a
    // clone, or autoClone set beforehand, to go on changing options.
    @CheckResult
    @Override
    public GlideOptions lock() {
        return (GlideOptions) super.lock();
    }

    // The cast holds while the superclass clone keeps this object's runtime class, as Object.clone
    // does.
    @NonNull
    @CheckResult
    @Override
    public GlideOptions clone() {
        return (GlideOptions) super.clone();
    }
}
