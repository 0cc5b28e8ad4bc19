// Members of callbacks.TaggedCallback moved out unchanged: the JSONArray wrapper (tag 3, AdColony/ads webview), tag 14 factory, tag 10 EditText holder, UMP consent (7), Firebase measurement (event listeners, pending URL, internal events), In-App Messaging stream, display source, OMID ads-to-restore, emoji load state; and app roles that nothing constructs (PhotoEditorActivity sticker listener, RevenueCatSubscriptionActivity offerings). See README, Merged classes.
package callbacks;

import app.editor.tools.AppUtils;
import app.editor.tools.ToolRouter;
import messaging.DismissType;
import messaging.DisplayCallbacks;
import app.dispatch2.AdListener;
import app.dispatch2.ImpressionLogger;
import ads.webview.ToolItemViewHolder;
import ads.webview.JsonMap;
import ads.webview.EventDatabase;
import ads.webview.OmidHolder;
import observable.DeviceInfoCollector;
import observable.MutableValue;
import observable.Values;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import app.measurement.core.FlagValue;
import app.measurement.core.Flags;
import app.measurement.core.InternalEventListener;
import app.measurement.core.TriggerManager;
import app.measurement.core.ServiceProcessor;
import app.measurement.core.ConsentStatus;
import app.measurement.core.BillingCallback;
import app.measurement.core.ConsentSettings;
import app.measurement.core.AppMeasurementCore;
import app.measurement.core.SessionTracker;
import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.FacesListActivity;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.MirrorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.RevenueCatSubscriptionActivity;
import com.caltetix.photo.editor.activities.StableDiffusionActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel;
import com.caltetix.photo.editor.model.stablediffusion.TextToImageResponseModel;
import com.bumptech.glide.j_2;
import com.google.android.gms.internal.ads.wn;
import com.google.android.gms.internal.measurement.C1_2;
import com.google.android.gms.internal.measurement.Z1_2;
import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.measurement.l0_2;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback;
import registry.InstanceFactory;
import app.touch.AdCallback;
import app.listeners.QuestionContinueClickListener;
import app.listeners.HomeViewAllClick;
import app.listeners.EditorTask;
import app.adapters.FragmentListAdapter;
import app.adapters.OnItemSelectedListener3;
import app.adapters.AiToolsAdapter2;
import app.tools.ToolType;
import app.editor.tabs.TabItem;
import app.editor.fragments.AiFaceSwapFragment;
import app.sticker.TextSticker;
import app.config.AppConfig;
import emoji.EmojiSupport;
import emojistate.ConstantState;
import emojistate.LoadCallback;
import events.MeasurementEventListener;
import mirror.MirrorStyleAdapter;
import screen.DisplaySource;
import stickerview.StickerListener;
import stickerview.StickerView2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import reporting.ErrorReporter;

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: InternalEventListener, DisplaySource, StickerListener, ReceiveOfferingsCallback.

    // from lines 132-146
   public TaggedCallback(int tag) {
      // tag decides what target holds. Tag 14 stores an object from InstanceFactory, and every
      // other tag passed here stores an empty JSONArray, which the JSON helpers below then work
      // on.
      this.tag = tag;
      switch (tag) {
         case 14:
            this.target = InstanceFactory.newInstance();
            return;
         default:
            this.target = new JSONArray();
            return;
         }
   }
    // from lines 148-154
   public TaggedCallback(int tag, boolean marker) {
      // Only tag is set here, and target is not assigned by this constructor.
      this.tag = tag;
   }
    // from lines 156-159
   public TaggedCallback(EditText editText) {
      // Tag 10 stores a BillingCallback built around the EditText as target.
      this.tag = 10;
      this.target = new BillingCallback(editText);
   }
    // from lines 166-172
   public TaggedCallback(String json) throws JSONException {
      // Parsing throws JSONException on malformed text, so no instance is built from it.
      this.tag = 3;
      this.target = new JSONArray(json);
   }
    // from lines 174-177
   public TaggedCallback(JSONArray array) {
      // The reference is stored as is, so changes made through the caller's array show up here
      // too.
      this.tag = 3;
      this.target = array;
   }
    // from lines 179-188
   public static TaggedCallback fromConsentString(String value) {
      // Only a single-character string is decoded. Null, "" or longer values such as "11" all map
      // to UNINITIALIZED.
      ConsentStatus status = !TextUtils.isEmpty(value) && value.length() <= 1
            ? ConsentSettings.statusFromChar(value.charAt(0))
            : ConsentStatus.UNINITIALIZED;
      return new TaggedCallback(status, 7);
   }
    // from lines 194-232
   public void addEventListener(MeasurementEventListener listener) {
      // target must be the measurement manager here. Its list e pairs each registered listener
      // with the wrapper made for it.
      l0_2 manager = (l0_2)this.target;
      ArrayList list = manager.e;
      i0_2 wrapper;
      // The duplicate check and the add run under one lock on the list, so two threads adding the
      // same listener cannot both store it.
      synchronized(list) {
         for(int i = 0; i < list.size(); i++) {
            // Equality is tested on the original listener, not the wrapper, so a second
            // registration of the same listener warns and returns before any remote call.
            if(listener.equals(((Pair)list.get(i)).first)) {
               Log.w(manager.a, "OnEventListener already registered.");
               return;
            }
         }

         wrapper = new i0_2(listener);
         list.add(new Pair(listener, wrapper));
      }

      // When h is present, registration is first tried directly, and success returns at once. Any
      // of the listed exceptions falls through to the retry below.
      if(manager.h != null) {
         try {
            manager.h.registerOnMeasurementEventListener(wrapper);
            return;
         }
         catch(RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException
               | NetworkOnMainThreadException | NullPointerException | SecurityException
               | UnsupportedOperationException e) {
            Log.w(manager.a,
                  "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
         }
      }

      // This is reached when h is null or the direct call threw, and the wrapper is then handed to
      // b inside a Z_2 task.
      manager.b(new Z_2(manager, wrapper, 4));
   }
    // from lines 234-270
   public void recordEvent(Bundle params, String path) {
      AppMeasurementCore core = (AppMeasurementCore)this.target;
      ServiceProcessor scheduler = core.scheduler;
      // The scheduler is verified and the call must already be on its worker thread before
      // anything else is read.
      AppMeasurementCore.verifyComponent(scheduler);
      scheduler.checkOnWorkerThread();
      if(!core.isSuppressed()) {
         String url;
         // An empty bundle yields no URL, so nothing is stored. path is read only when there are
         // parameters, and then it must be non-null.
         if(params.isEmpty()) {
            url = null;
         }
         else {
            // An empty path becomes "auto", so params a=1 and b=2 with path "" build a URL like
            // "auto?a=1&b=2", with the query order following keySet.
            String basePath = true == path.isEmpty() ? "auto" : path;
            Uri.Builder builder = new Uri.Builder();
            builder.path(basePath);
            for(String key : params.keySet()) {
               builder.appendQueryParameter(key, params.getString(key));
            }
            url = builder.build().toString();
         }

         // The URL and the current time are stored together. A time above zero is what
         // hasPendingUrl later tests.
         if(!TextUtils.isEmpty(url)) {
            SessionTracker tracker = core.sessionTracker;
            AppMeasurementCore.verifyInitialized(tracker);
            tracker.pendingUrl.set(url);
            long currentTimeMillis = System.currentTimeMillis();
            tracker.pendingUrlTime.set(currentTimeMillis);
         }
      }
   }
    // from lines 272-280
   public boolean hasPendingUrl() {
      SessionTracker tracker = ((AppMeasurementCore)this.target).sessionTracker;
      AppMeasurementCore.verifyInitialized(tracker);
      // A stored time of zero or less means no URL is pending.
      return tracker.pendingUrlTime.get() > 0L;
   }
    // from lines 282-299
   public boolean isPendingUrlExpired() {
      // With nothing pending the answer is false, so expiry is only judged for a stored URL.
      if(!hasPendingUrl()) {
         return false;
      }

      AppMeasurementCore core = (AppMeasurementCore)this.target;
      long currentTimeMillis = System.currentTimeMillis();
      SessionTracker tracker = core.sessionTracker;
      AppMeasurementCore.verifyInitialized(tracker);
      // Expiry needs more time to have passed than the pendingUrlTimeout setting. For example,
      // stored at 1000 ms, now 5000 ms and timeout 3000 give 4000 > 3000, which is true. An
      // elapsed time equal to the timeout is not yet expired.
      long elapsed = currentTimeMillis - tracker.pendingUrlTime.get();
      FlagValue timeout = Flags.pendingUrlTimeout;
      return elapsed > core.config.getLong(null, timeout);
   }
    // from lines 391-393
   @Override
   public void onStickerAdded(StickerView2 sticker) {
   }
    // from lines 395-400
   @Override
   public void onStickerProgress(StickerView2 sticker) {
      // target must be the PhotoEditorActivity here. The hidden bar is shown (0 is visible) and
      // set to this sticker's opacity.
      PhotoEditorActivity photo = (PhotoEditorActivity)target;
      photo.hiddenSeekBar.setVisibility(0);
      photo.hiddenSeekBar.setProgress(sticker.getOpacity());
   }
    // from lines 406-409
   @Override
   public void onDisplayAvailable(com.facebook.login.t_2 displayConsumer) {
      // target must be a WindowManager, and its default display goes straight to the consumer.
      displayConsumer.g(((WindowManager)target).getDefaultDisplay());
   }
    // from lines 411-424
   @Override
   public void onInternalEvent(String eventName, String origin, Bundle params) {
      // Only an empty or null event name is accepted, and any named event throws. The accepted
      // call is logged as "_err" under "auto" with the given params, and origin is not used.
      boolean empty = TextUtils.isEmpty(eventName);
      TriggerManager manager = (TriggerManager)target;
      if(!empty) {
         throw new IllegalStateException("Unexpected call on client side");
      }

      manager.logEventInternal("auto", "_err", params, true, true, System.currentTimeMillis());
   }
    // from lines 426-463
   public void saveAdsToRestore() {
      ToolItemViewHolder module = (ToolItemViewHolder)target;
      // The list is built only while the module is not yet initialized, and otherwise nothing is
      // saved.
      if(!module.getModuleInitialized()) {
         // Tag 3 falls to the default branch of the tag constructor, so this starts as an empty
         // JSONArray that add() can append to.
         TaggedCallback adsToRestore = new TaggedCallback(3);
         ErrorReporter reporter = C1_2.i().k();
         ArrayList<OmidHolder> sessions = new ArrayList<>();
         // Sessions in states 4, 5 or 6 are skipped. All the others are collected first and
         // written out in a second pass.
         for(OmidHolder session : (Collection<OmidHolder>)((ConcurrentHashMap)reporter.adSessions).values()) {
            int state = session.state;
            if(state != 4 && state != 5 && state != 6) {
               sessions.add(session);
            }
         }

         for(OmidHolder session : sessions) {
            JsonMap entry = new JsonMap();
            Z1_2.j(entry, "ad_session_id", session.sessionId);
            String adId = session.adId;
            // A missing ad id is written as an empty string, so every entry carries the same four
            // keys.
            if(adId == null) {
               adId = "";
            }
            Z1_2.j(entry, "ad_id", adId);
            Z1_2.j(entry, "zone_id", session.zoneId);
            Z1_2.j(entry, "ad_request_id", session.requestId);
            adsToRestore.add(entry);
         }

         // The array is stored under "ads_to_restore" in the module info, even when no session
         // qualified.
         Z1_2.h(module.getInfo(), "ads_to_restore", adsToRestore);
      }
   }
    // from lines 465-473
   public void add(JsonMap entry) {
      // Every access to the array locks on the array itself, so add, read and toString calls from
      // different threads do not interleave.
      synchronized((JSONArray)target) {
         ((JSONArray)target).put(entry.json);
      }
   }
    // from lines 479-482
   @Override
   public void onStickerDraggedCompleted(StickerView2 sticker) {
      Log.i("onStickerDragFinished", "Sticker");
   }
    // from lines 484-499
   public boolean containsString(String string) {
      // Elements are compared by their optString text, so a stored number 5 matches "5", and a
      // null argument never matches. getString takes the same lock again, which Java allows
      // because monitors are reentrant.
      synchronized((JSONArray)target) {
         boolean found = false;
         for(int i = 0; i < ((JSONArray)target).length(); i++) {
            if(getString(i).equals(string)) {
               found = true;
               break;
            }
         }
         return found;
      }
   }
    // from lines 501-505
   public void add(String value) {
      synchronized((JSONArray)target) {
         ((JSONArray)target).put(value);
      }
   }
    // from lines 550-560
   public JsonMap getJson(int index) {
      JsonMap entry;
      synchronized((JSONArray)target) {
         // An index that is out of range or holds something other than an object yields an empty
         // JsonMap instead of null.
         JSONObject object = ((JSONArray)target).optJSONObject(index);
         entry = object != null ? new JsonMap(object) : new JsonMap();
      }
      return entry;
   }
    // from lines 598-605
   @Override
   public void onError(PurchasesError purchasesError) {
      ((RevenueCatSubscriptionActivity)target).paywallLauncher.launch();
   }
    // from lines 625-645
   @Override
   public void onFinish() {
      // target must be the stream manager here. The callbacks get an AUTO dismiss only while a
      // message is showing.
      InAppMessageStreamManager manager = (InAppMessageStreamManager)target;
      ImpressionStorageClient client = manager.display;
      if(client.currentMessage != null) {
         DisplayCallbacks callbacks = client.callbacks;
         if(callbacks != null) {
            ((wn)callbacks).f(DismissType.AUTO);
         }
      }

      // The dismiss and the clearing of the message and callbacks run whether or not a message was
      // showing, so a repeated finish leaves both null.
      ImpressionStorageClient display = manager.display;
      ImpressionLogger.log("Dismissing fiam");
      display.dismiss(manager.activity);
      display.currentMessage = null;
      display.callbacks = null;
   }
    // from lines 647-650
   @Override
   public void onReceived(Offerings offerings) {
      ((RevenueCatSubscriptionActivity)target).paywallLauncher.launch(offerings.getOffering(AppConfig.offeringId));
   }
    // from lines 785-798
   @Override
   public void onTextStickerEdit(StickerView2 sticker) {
      // Only text stickers open the text editor. The sticker first becomes the handling one, its
      // style goes along as "ptext", and the result returns under request code 568.
      if(sticker instanceof TextSticker) {
         PhotoEditorActivity photo = (PhotoEditorActivity)target;
         photo.photoEditorView.setHandlingSticker(sticker);
         Intent intent = new Intent(photo, TextEditorActivity.class);
         intent.putExtra("ptext", ((TextSticker)sticker).style);
         photo.startActivityForResult(intent, 568);
      }
   }
    // from lines 800-813
   public JsonMap[] getAll() {
      JsonMap[] entries;
      synchronized((JSONArray)target) {
         // The array is sized and filled under one lock, so its length cannot change in between.
         // getJson re-enters that lock and turns each non-object entry into an empty map.
         entries = new JsonMap[((JSONArray)target).length()];
         for(int i = 0; i < ((JSONArray)target).length(); i++) {
            entries[i] = getJson(i);
         }
      }
      return entries;
   }
    // from lines 815-818
   @Override
   public void onStickerDeselected(StickerView2 sticker) {
      ((PhotoEditorActivity)target).hiddenSeekBar.setVisibility(8);
   }
    // from lines 820-824
   public String getString(int index) {
      // optString gives "" for an index past the end instead of throwing.
      synchronized((JSONArray)target) {
         return ((JSONArray)target).optString(index);
      }
   }
    // from lines 830-844
   @Override
   public String toString() {
      // Only tag 3 prints the array contents. Any other tag uses Object.toString, even when the
      // tag constructor gave it a JSONArray target.
      switch (tag) {
         case 3:
            synchronized((JSONArray)target) {
               return ((JSONArray)target).toString();
            }
         default:
            return super.toString();
         }
   }
    // from lines 846-859
   public DeviceInfoCollector getEmojiLoadedState() {
      // A load state of 1 gives a constant true. Otherwise a mutable value starting at false is
      // returned, after it is handed with this object to a LoadCallback registered for init.
      EmojiSupport support = EmojiSupport.get();
      DeviceInfoCollector loadedState;
      // Load state 1 means the emoji data is already available.
      if(support.getLoadState() == 1) {
         loadedState = new ConstantState(true);
      }
      else {
         MutableValue pending = Values.mutableOf(Boolean.FALSE);
         support.registerInitCallback(new LoadCallback(pending, this));
         loadedState = pending;
      }
      return loadedState;
   }
    // from lines 861-863
   @Override
   public void onStickerSelected(StickerView2 sticker) {
   }
    // from lines 865-868
   @Override
   public void onTouchReleased() {
      ((PhotoEditorActivity)target).hiddenSeekBar.setVisibility(8);
   }
    // from lines 870-884
   @Override
   public void onStickerTouched(StickerView2 sticker) {
      // A text sticker gets a fixed text colour, an update and a redraw before the opacity bar is
      // shown. Any other sticker only updates the bar.
      boolean isText = sticker instanceof TextSticker;
      PhotoEditorActivity photo = (PhotoEditorActivity)target;
      if(isText) {
         ((TextSticker)sticker).textColor = -0x10000;
         photo.photoEditorView.updateSticker(sticker);
         photo.photoEditorView.invalidate();
      }

      photo.hiddenSeekBar.setVisibility(0);
      photo.hiddenSeekBar.setProgress(sticker.getOpacity());
   }
    // from lines 886-888
   @Override
   public void onStickerLongPress(StickerView2 sticker) {
   }
