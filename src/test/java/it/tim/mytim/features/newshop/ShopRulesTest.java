package it.tim.mytim.features.newshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import it.tim.domain.models.shop.ShopCategoryUiModel;
import it.tim.mytim.databinding.ItemCrossSellingFooterBinding;
import it.tim.mytim.databinding.ItemCrossSellingHeaderBinding;
import it.tim.mytim.features.newshop.adapters.ChipsAdapter;
import it.tim.mytim.features.newshop.crossselling.adapters.AdditionalContentAdapter;

/** Rules of the shop catalogue: category chips and the cross-selling header and footer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopRulesTest {

    private static FrameLayout parent() {
        return new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
    }

    /** Waits for the list differ (background thread, then main thread) to commit. */
    private static void awaitCommit(AtomicInteger commits, int expected) throws InterruptedException {
        for (int i = 0; i < 200 && commits.get() < expected; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(expected, commits.get());
    }

    @Test
    public void focusingACategoryChipSelectsOnlyThatCategory() throws InterruptedException {
        ChipsAdapter adapter = new ChipsAdapter(null);
        AtomicInteger commits = new AtomicInteger();
        adapter.submitList(Arrays.asList(
                new ShopCategoryUiModel("GIGA", "Giga e minuti", "", true),
                new ShopCategoryUiModel("ESTERO", "Estero", "", false),
                new ShopCategoryUiModel("CASA", "Per la casa", "", false)), commits::incrementAndGet);
        awaitCommit(commits, 1);

        adapter.focusItem(2, () -> {
            commits.incrementAndGet();
            return kotlin.Unit.INSTANCE;
        });
        awaitCommit(commits, 2);

        List<ShopCategoryUiModel> list = adapter.getCurrentList();
        assertFalse(list.get(0).isSelected());
        assertFalse(list.get(1).isSelected());
        assertTrue(list.get(2).isSelected());
        assertEquals("CASA", list.get(2).getId());
    }

    @Test
    public void crossSellingHeaderAndFooterHideBlankTextsAndTheFooterButtonOpensTheCatalogue() {
        AtomicInteger footerActions = new AtomicInteger();
        AdditionalContentAdapter adapter = new AdditionalContentAdapter(Arrays.asList(
                new AdditionalContentAdapter.HeaderData("Offerte per te", ""),
                new AdditionalContentAdapter.FooterData("", "Vai al catalogo")), footerActions::incrementAndGet);
        FrameLayout parent = parent();

        RecyclerView.ViewHolder header = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(header, 0);
        ItemCrossSellingHeaderBinding headerBinding = ((AdditionalContentAdapter.HeaderViewHolder) header).getBinding();
        assertEquals("Offerte per te", headerBinding.title.getText().toString());
        assertEquals(View.VISIBLE, headerBinding.title.getVisibility());
        assertEquals(View.GONE, headerBinding.description.getVisibility());

        RecyclerView.ViewHolder footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(footer, 1);
        ItemCrossSellingFooterBinding footerBinding = ((AdditionalContentAdapter.FooterViewHolder) footer).getBinding();
        assertEquals(View.GONE, footerBinding.labelBtn.getVisibility());
        assertEquals(View.VISIBLE, footerBinding.offersCatalogBtn.getVisibility());
        assertEquals("Vai al catalogo", footerBinding.offersCatalogBtn.getText().toString());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        footerBinding.offersCatalogBtn.performClick();
        assertEquals(1, footerActions.get());
    }
}
