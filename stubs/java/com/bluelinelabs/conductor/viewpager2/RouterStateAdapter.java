// Stand-in for com.bluelinelabs:conductor-viewpager2 (not served by Maven Central): a ViewPager2 adapter whose pages are child routers of a host controller.
package com.bluelinelabs.conductor.viewpager2;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class RouterStateAdapter extends RecyclerView.Adapter<RouterStateAdapter.RouterViewHolder> {

    /**
     * Each host's pages by item id, kept across the adapters a host builds: the same item finds its
     * container (and with it its router and controllers) again instead of a new one.
     */
    private static final Map<Controller, LongSparseArray<Page>> PAGES = new WeakHashMap<>();

    private final Controller host;

    public RouterStateAdapter(@NonNull Controller host) {
        this.host = host;
        setHasStableIds(true);
    }

    /** Gives the page's router its root controller; called while the router has none. */
    public abstract void configureRouter(@NonNull Router router, int position);

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public RouterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout frame = new FrameLayout(parent.getContext());
        frame.setLayoutParams(matchParent());
        return new RouterViewHolder(frame);
    }

    @Override
    public void onBindViewHolder(@NonNull RouterViewHolder holder, int position) {
        long itemId = getItemId(position);
        LongSparseArray<Page> pages = PAGES.get(host);
        if (pages == null) PAGES.put(host, pages = new LongSparseArray<>());
        Page page = pages.get(itemId);
        if (page == null) pages.put(itemId, page = new Page(View.generateViewId()));
        FrameLayout container = page.view.get();
        if (container == null) {
            container = new FrameLayout(holder.frame.getContext());
            container.setId(page.id);
            container.setLayoutParams(matchParent());
            page.view = new WeakReference<>(container);
        }
        // the page's container moves into this holder, with the router it hosts, once the holder
        // that showed it has left the window; its screens' views are added again when the page
        // attaches (a host's view built anew leaves its earlier, destroyed ones behind otherwise)
        ViewParent parent = container.getParent();
        if (parent != holder.frame && (parent == null || !((View) parent).isAttachedToWindow())) {
            if (parent != null) ((ViewGroup) parent).removeView(container);
            container.removeAllViews();
            holder.frame.removeAllViews();
            holder.frame.addView(container);
        }
        holder.page = page;
        holder.container = container;
        holder.position = position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RouterViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Router router = host.getChildRouter(holder.container, "page_" + getItemId(holder.position), true);
        if (router == null) return;
        if (!router.hasRootController()) {
            configureRouter(router, holder.position);
        } else {
            router.rebindIfNeeded();
        }
        holder.page.router = new WeakReference<>(router);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RouterViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // the page leaves the window (its holder recycled, or the host's adapter replaced): its
        // controllers are marked to be attached again once the page shows anew
        Router router = holder.page.router.get();
        if (router != null) router.prepareForHostDetach();
    }

    /** The router of the page, once the page has been shown (by this adapter or an earlier one of the host); otherwise null. */
    @Nullable
    public Router getRouter(int position) {
        LongSparseArray<Page> pages = PAGES.get(host);
        Page page = pages == null ? null : pages.get(getItemId(position));
        return page == null ? null : page.router.get();
    }

    private static ViewGroup.LayoutParams matchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** A page's container id, fixed for the item, and its container and router (the host's child router) while something holds them. */
    private static final class Page {
        final int id;
        WeakReference<FrameLayout> view = new WeakReference<>(null);
        WeakReference<Router> router = new WeakReference<>(null);

        Page(int id) {
            this.id = id;
        }
    }

    public static final class RouterViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout frame;
        Page page;
        FrameLayout container;
        int position = RecyclerView.NO_POSITION;

        RouterViewHolder(@NonNull FrameLayout frame) {
            super(frame);
            this.frame = frame;
        }
    }
}
