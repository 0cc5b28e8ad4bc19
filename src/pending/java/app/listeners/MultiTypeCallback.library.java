// Members of app.listeners.MultiTypeCallback moved out unchanged: WorkManager WorkDatabase_Impl DAOs (27-29), ExoPlayer CryptoInfo (16), extension extractor loading (21), DRM listener set and the Rect pair (23, 25), Firebase In-App Messaging source (17), a Compose Function2 forwarder (j0.l_2), and the TemplateCollageActivity page listener that nothing constructs. See README, Merged classes.
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase_Impl;
import app.adapters.OnItemSelectListener;
import app.adapters.OnItemSelectedListener2;
import app.adapters.TemplateCategoryClickListener;
import app.adapters.ToonifyAdapter;
import app.listeners.MultiCallback;
import app.editor.fragments.ToonifyFragment;
import app.editor.tasks.EditorTask;
import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import app.gallery2.SelectionAdapter;
import app.holder.MultiPurposeHolder;
import app.palette.ColorPalette;
import app.palette.ShareItem;
import app.tools.ToolType;
import app.touch.AdCallback;
import app.touch.BooleanCallback;
import app.wrapper.TypedDelegate;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.SettingsActivity;
import com.caltetix.photo.editor.activities.StoreActivity;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.activities.ToonifyActivity;
import com.caltetix.photo.editor.activities.VideoResultActivity;
import com.caltetix.photo.editor.activities.ui.dashboard.DashboardFragment;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.LanguageModel;
import com.caltetix.photo.editor.model.PrismaPostModel;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.ToonifyItemModel;
import com.caltetix.photo.editor.model.ToonifyModel;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.functions.Function2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import v2.StringHelper;
import app.premium.PremiumManager;

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: OnItemSelectedListener2 (TemplateCollageActivity pages), j0.l_2.

    // from lines 92-108
    public MultiTypeCallback(int kind) {
        // kind selects the role this instance plays; later methods cast primary and secondary to
        // the types the matching constructor stored, so a method called on an instance built for
        // another kind fails with a ClassCastException.
        this.kind = kind;
        switch (kind) {
            // For kind 23 neither primary nor secondary is assigned, so both keep the fields'
            // default values.
            case 23:
                return;
            case 25:
                // Kind 25 gets two distinct Rect objects, not one shared instance.
                this.primary = new Rect();
                this.secondary = new Rect();
                return;
            default:
                // Every other kind value, including 0, gets an empty HashSet in primary, which
                // notifyListenersFailed later reads and empties.
                this.primary = new HashSet<>();
                return;
        }
    }
    // from lines 116-122
    public MultiTypeCallback(MediaCodec.CryptoInfo cryptoInfo) {
        // The kind is fixed at 16 whatever the caller wants, and secondary starts as a Pattern(0,
        // 0).
        this.kind = 16;
        this.primary = cryptoInfo;
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
    // from lines 124-146
    public MultiTypeCallback(WorkDatabase_Impl workDatabase_Impl, int kind) {
        // In every branch primary is the same database; only the second argument given to k3.b
        // differs: 1 for kind 27, 3 for 28, 6 for 29, and 0 for any other value.
        this.kind = kind;
        switch (kind) {
            case 27:
                this.primary = workDatabase_Impl;
                this.secondary = new k3.b(workDatabase_Impl, 1);
                return;
            case 28:
                this.primary = workDatabase_Impl;
                this.secondary = new k3.b(workDatabase_Impl, 3);
                return;
            case 29:
                this.primary = workDatabase_Impl;
                this.secondary = new k3.b(workDatabase_Impl, 6);
                return;
            default:
                this.primary = workDatabase_Impl;
                this.secondary = new k3.b(workDatabase_Impl, 0);
                return;
        }
    }
    // from lines 148-152
    public MultiTypeCallback(ed.y_2 extensionLoader) {
        // The flag starts false and is set true by createExtractor the first time loading throws
        // ClassNotFoundException; after that no load is tried again.
        this.kind = 21;
        this.primary = extensionLoader;
        this.secondary = new AtomicBoolean(false);
    }
    // from lines 160-167
    public MultiTypeCallback(uc.m_2 source, Rc.c_2 listener) {
        this.kind = 17;
        // holder stores source in its field a before source.a registers a callback built around
        // holder with code 13; holder, not source, ends up in primary.
        campaigns.I_2 holder = new campaigns.I_2();
        holder.a = source;
        source.a(new com.facebook.login.AppCallback(holder, 13));
        this.primary = holder;
        this.secondary = listener;
    }
    // from lines 239-246
    @Override
    public Object b(j0.b scope, Object value) {
        // Both arguments go unchanged to the Function2 in primary and its result is returned as
        // is.
        return ((Function2) this.primary).invoke(scope, value);
    }
    // from lines 248-274
    public ArrayList getDependentWorkIds(String str) {
        // When str is null, parameter 1 is bound through f instead of g; a SQL equality test
        // against NULL matches no row, so a null id gives an empty list.
        B2.k_2 acquire = B2.k_2.c(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
        if (str == null) {
            acquire.f(1);
        } else {
            acquire.g(1, str);
        }
        B2.i_2 database = (WorkDatabase_Impl) this.primary;
        database.b();
        Cursor query = database.g(acquire);
        try {
            // The list is presized to the cursor's row count and filled with column 0 of each row
            // in cursor order, so three matching rows give a three-element list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            // The finally block closes the cursor and calls h() on the statement whether reading
            // completes or throws.
            query.close();
            acquire.h();
        }
    }
    // from lines 276-307
    public i9.j_2 createExtractor(Object... args) {
        Constructor extractorConstructor;
        // Holding the flag's lock makes check-then-load a single step, so two threads cannot both
        // run d() at the same time.
        synchronized (((AtomicBoolean) this.secondary)) {
            if (((AtomicBoolean) this.secondary).get()) {
                extractorConstructor = null;
            } else {
                try {
                    // ClassNotFoundException marks the extension absent for good, while any other
                    // exception is wrapped in a RuntimeException and rethrown, leaving the flag
                    // false.
                    extractorConstructor = ((ed.y_2) this.primary).d();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                    extractorConstructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        // A null constructor means the extension is unavailable or already known missing, and the
        // caller gets null instead of an extractor.
        if (extractorConstructor == null) {
            return null;
        }
        try {
            // args go straight to the constructor; any reflective failure becomes an
            // IllegalStateException that keeps the cause.
            return (i9.j_2) extractorConstructor.newInstance(args);
        } catch (Exception e) {
            throw new IllegalStateException("Unexpected error creating extractor", e);
        }
    }
    // from lines 309-336
    public Long getLongValue(String str) {
        // Only the first row is read; a missing row and a NULL long_value both give null, while a
        // stored 42 gives 42L.
        B2.k_2 acquire = B2.k_2.c(1, "SELECT long_value FROM Preference where `key`=?");
        acquire.g(1, str);
        B2.i_2 database = (WorkDatabase_Impl) this.primary;
        database.b();
        Cursor query = database.g(acquire);
        Long value = null;
        try {
            if (query.moveToFirst()) {
                if (!query.isNull(0)) {
                    value = Long.valueOf(query.getLong(0));
                }
            }
            // Cleanup is written out on both the success path and the catch path, and the catch
            // rethrows the original Throwable after closing.
            query.close();
            acquire.h();
            return value;
        } catch (Throwable throwable) {
            query.close();
            acquire.h();
            throw throwable;
        }
    }
    // from lines 338-359
    @Override
    public void onPageSelected(int position) {
        // secondary must be the TemplateCollageActivity and primary the RecyclerView that shows a
        // page's items.
        TemplateCollageActivity activity = (TemplateCollageActivity) this.secondary;
        // currentPage is reset to 0 on every page change, before either branch runs.
        activity.collageAdapter.currentPage = 0;
        // Page 0 has no entry in adapters, so page n maps to adapters.get(n - 1); position 2 uses
        // index 1.
        if (position == 0) {
            activity.collageAdapter.setPage(-1);
        } else {
            RecyclerView recyclerView = (RecyclerView) this.primary;
            // Adapters are compared by identity: if the RecyclerView already shows this one it
            // stays and only has its selection cleared and data refreshed; otherwise it is set on
            // the RecyclerView and its selection cleared.
            if (activity.adapters.get(position - 1) != recyclerView.getAdapter()) {
                recyclerView.setAdapter((androidx.recyclerview.widget.C_2) activity.adapters.get(position - 1));
                ((SelectionAdapter) activity.adapters.get(position - 1)).clearSelection();
            } else {
                ((SelectionAdapter) activity.adapters.get(position - 1)).clearSelection();
                ((SelectionAdapter) activity.adapters.get(position - 1)).notifyDataSetChanged();
            }
            // 0 is View.VISIBLE; the container is shown for every page after 0, and selecting page
            // 0 does not hide it here.
            activity.container.setVisibility(0);
        }
    }
    // from lines 361-381
    public ArrayList getTagsForWorkSpec(String str) {
        // DISTINCT collapses repeated tags, and a null id is bound through f as in
        // getDependentWorkIds.
        B2.k_2 acquire = B2.k_2.c(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        if (str == null) {
            acquire.f(1);
        } else {
            acquire.g(1, str);
        }
        B2.i_2 database = (WorkDatabase_Impl) this.primary;
        database.b();
        Cursor query = database.g(acquire);
        try {
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(query.getString(0));
            }
            return arrayList;
        } finally {
            query.close();
            acquire.h();
        }
    }
    // from lines 383-397
    public void insertWorkSpec(k3.c_2 record) {
        B2.i_2 database = (WorkDatabase_Impl) this.primary;
        // c() runs before the write and f() always runs in finally; h() runs only after e(record)
        // returns, so when e throws, h() is skipped and f() still runs.
        database.b();
        database.c();
        try {
            ((k3.b) this.secondary).e(record);
            database.h();
        } finally {
            database.f();
        }
    }
    // from lines 399-411
    public void notifyListenersFailed(Exception exc, boolean thrownByDrm) {
        // secondary is set to null before any listener is notified.
        this.secondary = null;
        HashSet pending = (HashSet) this.primary;
        // The set is passed to dc.F_2.o and then emptied before the first callback runs, and the
        // loop walks the returned snapshot rather than the live set.
        dc.F_2 snapshot = dc.F_2.o(pending);
        pending.clear();
        dc.C_2 listIterator = snapshot.listIterator(0);
        // Each listener gets 1 when thrownByDrm is true and 3 otherwise, together with the same
        // exception.
        while (listIterator.hasNext()) {
            ((h9.c_2) listIterator.next()).i(thrownByDrm ? 1 : 3, exc);
        }
    }
