/*
 * Drives the custom-itinerary form PlanAddModelTwo under Robolectric against the in-process
 * backend. It creates an itinerary from the plan-creation screen, edits stored plans, and adds
 * photos from an album or from the camera. Results come back through static fields that the form
 * reads. editSchedule writes PlanAddModelTwo.reqPlanSchedule and cityAllList the way the schedule
 * editor would, then delivers RESULT_OK. The chosen pictures collect in Bimp.bmp.
 * Config.planDetailBean is shared as well: open waits until the form has loaded its plan into it.
 * Media serves the album's pictures from an in-memory list. Each test ends by saving with the
 * right button and checking what the backend stored.
 */
package com.valvatec.mod.ui.serviceplan;

import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.guide;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.login;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.tapGuarded;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.pictureFile;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.pictureSize;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.plan;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.stored;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.text;
import static com.valvatec.mod.ui.serviceplan.GuidePlanFixture.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.bralabex.bean.Config;
import com.bralabex.photosel.Bimp;
import com.bralabex.photosel.PhotoActivity;
import com.bralabex.photosel.PhotoAlbumActivity;
import com.bralabex.vo.PlanDetailBean;
import com.bralabex.vo.PlanSchedule;
import com.bralabex.vo.RequestPlanSchedule;
import com.bralabex.vo.SchedulePlaceBean;
import com.valvatec.mod.ui.base.WebViewLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;
import visitor.qmh.com.guide.AppLauncher;
import visitor.qmh.com.guide.R;
import visitor.qmh.com.guide.Tap;

/** Create, edit or copy a custom itinerary (PlanAddModelTwo): its day schedule and its photos. */
@RunWith(RobolectricTestRunner.class)
public class CustomItineraryPlanJobTest {

    private Store.Account guide;

    @Before
    public void start() {
        BackendServer.ensureStarted().reset();
        guide = guide("13800006101");
        login(guide);
        Config.planDetailBean = new PlanDetailBean(); // the plan the forms load replaces it
    }

    /** The device's media store: the pictures inserted, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Each insert goes to index 0, so the list runs newest first.
         */
        private final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(0, values);
            // The returned URI ends in the new row count; for example, the third insert returns a
            // URI ending in /3.
            return Uri.withAppendedPath(uri, "" + rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            for (int i = 0; i < rows.size(); i++) {
                Object[] row = new Object[columns.length];
                for (int j = 0; j < columns.length; j++) {
                    // _ID is computed, not stored: row i gets rows.size() - i. With three rows,
                    // the newest (index 0) has ID 3 and the oldest has ID 1, matching the numbers
                    // insert returned. Other columns come from the inserted values, or null where
                    // a column was never put.
                    row[j] = columns[j].equals(MediaStore.Images.Media._ID) ? rows.size() - i : rows.get(i).get(columns[j]);
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every row is reported as an image, whatever the URI.
            return "image/*";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Delete and update change nothing and report zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static ActivityController<PlanAddModelTwo> open(Intent intent) throws Exception {
        final ActivityController<PlanAddModelTwo> c = Robolectric.buildActivity(PlanAddModelTwo.class, intent).setup();
        // planid is checked for emptiness first because parseLong would throw on an empty string.
        // Matching the IDs means the loaded bean belongs to this plan, not to one left in Config
        // by an earlier step.
        until(() -> !c.get().planid.isEmpty() && Config.planDetailBean.getPlanID() == Long.parseLong(c.get().planid));
        return c;
    }

    /** The schedule editor (PlanEdite, type edit/addguide, from guide) hands its days back in the form's statics. */
    private static void editSchedule(PlanAddModelTwo form, int days, String start, String end) {
        // The schedule button starts the editor for a result; the test inspects that Intent
        // instead of running the editor.
        Tap.on(form.findViewById(R.id.edit_schuele));
        ShadowActivity.IntentForResult editor = shadowOf(form).getNextStartedActivityForResult();
        assertEquals("guide", editor.intent.getStringExtra("from"));
        PlanSchedule schedule = new PlanSchedule();
        // The schedule built here takes the place of the editor's output and carries the form's
        // own plan ID, day count and end cities.
        schedule.setPlanID(Long.parseLong(form.planid));
        schedule.setDays(days);
        schedule.setStartCityCn(start);
        schedule.setEndCityCn(end);
        RequestPlanSchedule request = new RequestPlanSchedule();
        request.setPlanScheduleInfo(schedule);
        PlanAddModelTwo.reqPlanSchedule = request;
        // The list is static and persists across calls and tests, so it is cleared before the
        // start and end cities are added.
        PlanAddModelTwo.cityAllList.clear();
        for (String name : new String[]{start, end}) {
            SchedulePlaceBean city = new SchedulePlaceBean();
            city.setCityNameCn(name);
            PlanAddModelTwo.cityAllList.add(city);
        }
        // Delivering RESULT_OK makes the form read reqPlanSchedule and cityAllList, which is how
        // its start-city label gets filled.
        shadowOf(form).receiveResult(editor.intent, Activity.RESULT_OK, null);
    }

    private static PopupWindow addPhotoSheet(GridView grid) {
        // The grid's last cell is the add button, so clicking the last position opens the photo
        // sheet as a popup.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aNewItineraryGetsItsScheduleAndPhotosFromTheAlbum() throws Exception {
        // The three pictures have widths of 200, 300 and 400, so their sizes identify them after
        // upload.
        File[] files = {pictureFile("kyoto1", 200, 100), pictureFile("kyoto2", 300, 100), pictureFile("kyoto3", 400, 100)};
        // Registering Media under the MediaStore authority routes the content resolver's inserts
        // and queries to it.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
        for (File f : files) {
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, f.getPath());
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            // They are inserted as kyoto1, kyoto2, kyoto3, so Media lists kyoto3 first.
            RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        }

        PlanAddStart start = Robolectric.buildActivity(PlanAddStart.class).setup().get();
        Tap.on(start.findViewById(R.id.add2));
        ActivityController<PlanAddModelTwo> c = open(AppLauncher.nextScreen(1000));
        final PlanAddModelTwo form = c.get();
        ((EditText) form.findViewById(R.id.edit1)).setText("京都大阪四日");
        editSchedule(form, 4, "京都", "大阪");
        assertEquals("出发：京都", text(form, R.id.startcity));

        final GridView photos = (GridView) form.findViewById(R.id.gv_image);
        addPhotoSheet(photos).getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        Intent albumIntent = AppLauncher.nextScreen(1000);
        // While the album is in front, the form is paused and stopped, then restarted and resumed
        // afterwards, following the lifecycle a real switch would run.
        c.pause().stop();
        final PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class, albumIntent).setup().get();
        final GridView albumGrid = (GridView) album.findViewById(R.id.album_grid);
        // All three rows share the bucket Camera, and the grid is expected to show one entry until
        // that entry is clicked. The loop then clicks positions 0 to 2 to choose every picture.
        until(() -> albumGrid.getAdapter().getCount() == 1);
        albumGrid.performItemClick(null, 0, 0);
        for (int i = 0; i < 3; i++) {
            albumGrid.performItemClick(null, i, i);
        }
        album.findViewById(R.id.album_done).performClick();
        c.restart().resume();
        // Four cells: the three chosen pictures plus the add cell.
        until(() -> Bimp.bmp.size() == 3 && photos.getAdapter().getCount() == 4);

        // the preview of the second picture takes it out
        photos.performItemClick(null, 1, 1);
        Intent previewIntent = AppLauncher.nextScreen(1000);
        c.pause().stop();
        PhotoActivity preview = Robolectric.buildActivity(PhotoActivity.class, previewIntent).setup().get();
        // Deleting in the preview and going back removes that picture from Bimp, leaving two
        // pictures plus the add cell.
        preview.findViewById(R.id.preview_del).performClick();
        preview.findViewById(R.id.preview_back).performClick();
        c.restart().resume();
        until(() -> photos.getAdapter().getCount() == 3);

        tapGuarded(form.findViewById(R.id.right));
        until(form::isFinishing);
        PlanDetailBean saved = stored(Long.parseLong(form.planid));
        assertEquals("京都大阪四日", saved.getPlanName());
        // The stored plan is expected to have createType 1.
        assertEquals(1, saved.getCreateType());
        assertEquals(4, saved.getPlanSchedule().getDays());
        List<String> urls = saved.getPlanPictureBean().getPicUrls();
        assertEquals(2, urls.size());
        // the album lists the newest first; the preview took out the second one chosen
        assertEquals("400x100", pictureSize(urls.get(0)));
        assertEquals("200x100", pictureSize(urls.get(1)));
    }

    @Test
    public void anEditedItineraryKeepsItsOwnScheduleAndShowsItsPage() throws Exception {
        // There are two stored plans. The first gets a 5-day schedule through the statics, and the
        // second, opened afterwards, must not take that schedule.
        long a = plan(guide, "奈良", 1, false, 105, "日本");
        long b = plan(guide, "神户", 1, false, 105, "日本");
        PlanAddModelTwo first = open(new Intent().putExtra("planid", "" + a).putExtra("type", "edit")).get();
        editSchedule(first, 5, "奈良", "京都");
        tapGuarded(first.findViewById(R.id.right));
        until(first::isFinishing);
        assertEquals(5, stored(a).getPlanSchedule().getDays());

        final PlanAddModelTwo second = open(new Intent().putExtra("planid", "" + b).putExtra("type", "edit")).get();
        // The city label shows the plan's country followed by "|".
        assertEquals("日本|", text(second, R.id.city_text));
        // The description entry opens WebViewLocation with this plan's ID.
        Tap.on(second.findViewById(R.id.plan_descripe_sel));
        Intent page = AppLauncher.nextScreen(1000);
        assertEquals(WebViewLocation.class.getName(), page.getComponent().getClassName());
        assertEquals("" + b, page.getStringExtra("planid"));
        ((EditText) second.findViewById(R.id.edit1)).setText("神户三日");
        tapGuarded(second.findViewById(R.id.right));
        until(second::isFinishing);
        PlanDetailBean saved = stored(b);
        assertEquals("神户三日", saved.getPlanName());
        // The second plan saves with 3 days, not the 5 that the first edit left in
        // reqPlanSchedule.
        assertEquals(3, saved.getPlanSchedule().getDays());
        // The stored start country stays 105, the country both plans were created with.
        assertEquals(105, saved.getPlanSchedule().getStartCountryID());
    }

    @Test
    public void aLabelTakenOffAnEditedItineraryStaysOff() throws Exception {
        long planID = plan(guide, "伏见", 1, false, 105, "日本");
        PlanAddModelTwo first = open(new Intent().putExtra("planid", "" + planID).putExtra("type", "edit")).get();
        GridView tags = (GridView) first.findViewById(R.id.gv_tag);
        // Labels at positions 1 and 3 are selected and saved.
        tags.performItemClick(null, 1, 1);
        tags.performItemClick(null, 3, 3);
        tapGuarded(first.findViewById(R.id.right));
        until(first::isFinishing);

        // The bean is reset so that open waits for the second load, not the bean left by the first
        // save.
        Config.planDetailBean = new PlanDetailBean();
        PlanAddModelTwo second = open(new Intent().putExtra("planid", "" + planID).putExtra("type", "edit")).get();
        ((GridView) second.findViewById(R.id.gv_tag)).performItemClick(null, 3, 3);
        tapGuarded(second.findViewById(R.id.right));
        until(second::isFinishing);
        // Clicking position 3 again on the reopened form deselects it, so the stored labels are
        // expected to be only 艺术.
        assertEquals("艺术", stored(planID).getPlanSummary().getPlanLabels());
    }

    @Test
    public void aPhotoFromTheCameraIsSavedWithThePlan() throws Exception {
        long planID = plan(guide, "宇治", 1, false, 105, "日本");
        ActivityController<PlanAddModelTwo> c = open(new Intent().putExtra("planid", "" + planID).putExtra("type", "edit"));
        PlanAddModelTwo form = c.get();
        addPhotoSheet((GridView) form.findViewById(R.id.gv_image)).getContentView()
                .findViewById(R.id.item_popupwindows_camera).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // The camera sheet starts an image-capture Intent for a result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        c.pause().stop();
        // The test writes the picture to the path given in EXTRA_OUTPUT, as a camera app would.
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The target directory may not exist yet, so it is created before writing.
        shot.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(shot)) {
            java.nio.file.Files.copy(pictureFile("uji", 320, 240).toPath(), out);
        }
        // The result is delivered between restart and resume, which is when Android delivers it to
        // a returning activity.
        c.restart();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        c.resume();
        until(() -> Bimp.bmp.size() == 1);
        tapGuarded(form.findViewById(R.id.right));
        until(form::isFinishing);
        List<String> urls = stored(planID).getPlanPictureBean().getPicUrls();
        assertEquals(1, urls.size());
        // The saved picture keeps the 320x240 size of the captured file.
        assertEquals("320x240", pictureSize(urls.get(0)));
    }
}
