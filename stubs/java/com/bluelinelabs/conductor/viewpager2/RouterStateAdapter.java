// Stand-in for com.bluelinelabs:conductor-viewpager2 (not served by Maven Central): a ViewPager2 adapter whose pages are child routers of a host controller.
package com.bluelinelabs.conductor.viewpager2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

public abstract class RouterStateAdapter extends RecyclerView.Adapter<RouterStateAdapter.RouterViewHolder> {

    private final Controller host;
    /** One container id per page, so a page finds its own router again whichever holder shows it. */
    private final SparseIntArray containerIds = new SparseIntArray();
    private final SparseArray<Router> routers = new SparseArray<>();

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
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new RouterViewHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull RouterViewHolder holder, int position) {
        int id = containerIds.get(position, View.NO_ID);
        if (id == View.NO_ID) {
            id = View.generateViewId();
            containerIds.put(position, id);
        }
        holder.container.setId(id);
        holder.position = position;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RouterViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Router router = host.getChildRouter(holder.container, "page_" + holder.position, true);
        if (router == null) return;
        if (!router.hasRootController()) {
            configureRouter(router, holder.position);
        } else {
            router.rebindIfNeeded();
        }
        routers.put(holder.position, router);
    }

    /** The router of the page, once the page has been shown; otherwise null. */
    @Nullable
    public Router getRouter(int position) {
        return routers.get(position);
    }

    public static final class RouterViewHolder extends RecyclerView.ViewHolder {
        final FrameLayout container;
        int position = RecyclerView.NO_POSITION;

        RouterViewHolder(@NonNull FrameLayout container) {
            super(container);
            this.container = container;
        }
    }
}
