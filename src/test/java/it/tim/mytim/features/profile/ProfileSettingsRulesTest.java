package it.tim.mytim.features.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.profile.ProfileItemUiModel;
import it.tim.mytim.features.profile.adapter.ProfileListHandler;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataEmailItemUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataItemType;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataItemUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.ContractDataNumberItemUiModel;
import it.tim.mytim.features.profile.sections.account.sections.contract_data.adapter.ContractDataListHandler;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

/** Rules of the profile and settings screens that run without the app's controller chain. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfileSettingsRulesTest {

    @Before
    public void freshClickClock() {
        // the debounce keeps its last click in a static; each test starts from its own clock
        DebouncedOnClickListener.LastClickMap.instance = null;
    }

    // Contact data: a tap on a row with a value edits it, on an empty row inserts one, and the
    // verify link of a row not yet certified asks for the verification of that kind of contact.
    @Test
    public void contractDataRowTapPicksEditInsertOrVerify() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ContractDataItemType> taps = new ArrayList<>();
        ContractDataListHandler handler = new ContractDataListHandler(taps::add);
        RecyclerView list = host(activity, handler.getAdapter());

        List<ContractDataItemUiModel> rows = Arrays.asList(
                new ContractDataNumberItemUiModel("Numero", "Da verificare", "3331234567"),
                new ContractDataEmailItemUiModel("E-mail", null, null));
        handler.setContractDataUiModelList(rows);
        layout(list);

        tap(list.getChildAt(0).findViewById(R.id.number_tv));
        tap(list.getChildAt(0).findViewById(R.id.verify_tv));
        tap(list.getChildAt(1).findViewById(R.id.label_tv));

        assertEquals(Arrays.asList(ContractDataItemType.EDITNUMBER, ContractDataItemType.VERIFYNUMBER,
                ContractDataItemType.INSERTEMAIL), taps);
    }

    // Contact data: an e-mail added after the list showed the row empty is shown on that row.
    @Test
    public void contractDataRowShowsAValueAddedLater() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContractDataListHandler handler = new ContractDataListHandler(type -> { });
        RecyclerView list = host(activity, handler.getAdapter());

        handler.setContractDataUiModelList(Arrays.asList(
                new ContractDataNumberItemUiModel("Numero", null, "3331234567"),
                new ContractDataEmailItemUiModel("E-mail", null, null)));
        layout(list);
        handler.setContractDataUiModelList(Arrays.asList(
                new ContractDataNumberItemUiModel("Numero", null, "3331234567"),
                new ContractDataEmailItemUiModel("E-mail", null, "mario.rossi@example.it")));
        layout(list);

        TextView email = list.getChildAt(1).findViewById(R.id.number_tv);
        assertEquals("mario.rossi@example.it", email.getText().toString());
        assertEquals(View.VISIBLE, email.getVisibility());
    }

    // Profile overview: a tap on an entry reports the entry's type; the name row at the top
    // is not an entry and reports nothing.
    @Test
    public void profileEntryTapReportsItsType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> taps = new ArrayList<>();
        ProfileListHandler handler = new ProfileListHandler(taps::add);
        RecyclerView list = host(activity, handler.getAdapter());

        handler.setProfileUiModelList(new ArrayList<>(Arrays.asList(
                new ProfileItemUiModel("Nome", "Mario Rossi", false, false, null, 0, null, "NAME", false, false, 0, null),
                new ProfileItemUiModel(true, false, "ACCOUNT", "Account", null),
                new ProfileItemUiModel(true, false, "FEEDBACK", "Lascia un commento", ""))));
        layout(list);

        tap(list.getChildAt(0));
        tap(list.getChildAt(1));
        tap(list.getChildAt(2));

        assertEquals(Arrays.asList("ACCOUNT", "FEEDBACK"), taps);
    }

    private static RecyclerView host(Activity activity, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return list;
    }

    private static void layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void tap(View view) {
        // the row listeners drop a second tap within their debounce interval
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }
}
