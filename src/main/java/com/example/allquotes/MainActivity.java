/*
 * Shows one quote at a time in one of two modes. In mode 0 a 1-based position picks a quote from
 * the XML resources, and the position is saved in Settings. In the favorites mode a 0-based index
 * walks a list loaded from the database. Buttons, horizontal flings and the number dialog all go
 * through getPosQuote, which moves position, loads text with getQuote and draws it with setQuote.
 * A banner ad is kept hidden until the consent update succeeds, and then initAD loads it and shows
 * it through a listener.
 */
package com.example.allquotes;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.allquotes.ad.AdHolder;
import com.example.allquotes.ad.AdHolderCreator;
import com.example.allquotes.ad.AdHolderImpl;
import com.example.allquotes.ad.AdHolderListener;
import com.example.allquotes.dialog.NavigationDialog;
import com.example.allquotes.util.AppUtils;
import com.example.allquotes.util.Settings;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends Activity
        implements GestureDetector.OnGestureListener, View.OnTouchListener,
        GestureDetector.OnDoubleTapListener {
    TextView quoteText;
    TextView whoText;
    TextView categoryText;
    LinearLayout quoteLayout;
    ImageView star;
    ImageButton left;
    ImageButton right;
    ScrollView scrollView;


    String[] famous_peaple = {"Albert Einstein", "Benjamin Franklin",
            "George Bernard Shaw", "Mark Twain",
            "Oscar Wilde", "Winston Churchill",
            "Woody Allen"};
    String[] love = {"Love"};
    String[] art = {"Art"};
    String[] computers = {"Computers"};
    String[] contentions = {"Contentions"};
    String[] humor = {"Humorists", "South Park"};
    String[] kids = {"Kids"};
    String[] medicine = {"Medicine"};
    String[] people = {"People", "Men women"};
    String[] proverbs = {"Proverbs"};
    String[] sex = {"Sex"};
    String[] work = {"Work"};
    Animation nextAnim;
    Animation prevAnim;
    Animation fadeAnim;
    Typeface typeface;

    HashMap<String, String[]> map = new HashMap<>();

    /**
     * Each entry is {text, category column}, and setQuote shows the second element as the author
     * line.
     */
    ArrayList<String[]> favorites = new ArrayList<>();
    private TodoDbAdapter mDbHelper;
    String author = "";
    int sum = 0;
    String quote = "";
    String category = "";
    /**
     * 0 means the sequential quote list; buttonFavorites sets 1 for favorites.
     */
    int mode = 0;
    /**
     * In mode 0 this is a 1-based quote number; in favorites it is a 0-based index. It starts one
     * step behind the target so that getPosQuote(1) moves onto the target.
     */
    int position = -1;
    private Settings settings = Settings.getInstance();
    GestureDetector gestureDetector;
    private static final int SWIPE_MIN_DISTANCE = 80;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;


    private RelativeLayout adContainer;
    /**
     * The first onResume after onCreate only sets this flag, so the "need_update" check runs only
     * on later resumes.
     */
    boolean resumeHasRun = false;
    private AdHolder adHolder = new AdHolderImpl();

    private boolean initAd = false;
    /**
     * Read only in getPosQuote. cleanView and getQuote take a parameter of the same name, which
     * hides this field inside them.
     */
    int num_loads = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMobileAds();
        gestureDetector = new GestureDetector(getBaseContext(), this);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setProgressBarIndeterminateVisibility(false);
        setContentView(R.layout.activity_main);
        quoteText = findViewById(R.id.quote);
        categoryText = findViewById(R.id.category);
        whoText = findViewById(R.id.who);
        quoteLayout = findViewById(R.id.quote_l);
        star = findViewById(R.id.favorite_button);
        left = findViewById(R.id.arrow_left);
        // This runs before right is assigned, which works because cleanView touches only left, the
        // text views and star.
        cleanView(0);
        right = findViewById(R.id.arrow_right);
        nextAnim = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
        nextAnim.reset();
        prevAnim = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
        prevAnim.reset();
        fadeAnim = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
        fadeAnim.reset();
        scrollView = findViewById(R.id.scroll);
        scrollView.setOnTouchListener(this);
        // Example: a saved position of 37 becomes 36, and getPosQuote(1) below moves it back to
        // 37.
        position = settings.getPosition() - 1;
        // The database must be open before getPosQuote, because setQuote asks it whether the quote
        // is a favorite.
        mDbHelper = new TodoDbAdapter(this);
        mDbHelper.open();
        map.put("Famous peaple", famous_peaple);
        map.put("Love", love);
        map.put("Art", art);
        map.put("Computers", computers);
        map.put("Contentions", contentions);
        map.put("Humor", humor);
        map.put("Kids", kids);
        map.put("Medicine", medicine);
        map.put("People", people);
        map.put("Proverbs", proverbs);
        map.put("Sex", sex);
        map.put("Work", work);
        getPosQuote(1);

        adContainer = findViewById(R.id.adContainer);
        adHolder = AdHolderCreator.createAdHolder(this);
        // The ad stays hidden until the consent callback calls initAD.
        adContainer.setVisibility(View.GONE);
        adHolder.hideAdView();

        categoryText.setPaintFlags(categoryText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCountClick();
            }
        });
        checkRequestLocationInEeaOrUnknown();
    }

    private void initMobileAds() {
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        try {
            // Offline, or on any exception, ads stay uninitialized and onCreate continues.
            MobileAds.initialize(this, Constants.ADMOB_APP_ID);
            AdHolderCreator.createAdHolder(this);
        } catch (Exception e) {

        }

    }

    protected void checkRequestLocationInEeaOrUnknown() {
        if (!AppUtils.isNetworkAvailable(this)) {
            return;
        }
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        consentInformation.requestConsentInfoUpdate(Constants.PUBLISHER_IDS, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                boolean locationInEeaOrUnknown = ConsentInformation.getInstance(MainActivity.this)
                        .isRequestLocationInEeaOrUnknown();
                // 1 when the request location is in the EEA or unknown. When this differs from the
                // stored value, it is saved and the ad request is rebuilt before loading;
                // otherwise the existing holder is loaded. On failure nothing runs, so the ad
                // container stays hidden.
                int local = locationInEeaOrUnknown ? 1 : 0;
                if (local != settings.getNonPersonalizedAds()) {
                    settings.setNonPersonalizedAds(local);
                    rebuildAdRequest();
                } else {
                    adHolder = AdHolderCreator.getAdHolder(MainActivity.this);
                    initAD();
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String s) {

            }
        });
    }
    private void rebuildAdRequest() {
        if (adHolder == null){
            adHolder = AdHolderCreator.getAdHolder(this);
        }
        adHolder.rebuildRequest();
        initAD();
    }

    private void onCountClick(){
        // The position is set one step before or after the chosen number, so getPosQuote lands on
        // it. In favorites mode one more is taken away, because favorites are 0-based but shown
        // from 1, and the choice is compared with the shown number. Example: choosing 5 goes to
        // index 4.
        NavigationDialog.show(this, 1, getCurrentMaxCount(), new NavigationDialog.OnNavigationDialogListener() {
            @Override
            public void onSelect(int position) {
                // Example in favorites: at index 4 (shown 5), choosing 2 sets position to 3, then
                // 2, and step -1 lands on index 1, shown as 2.
                int shown = MainActivity.this.mode != 0 ? MainActivity.this.position + 1 : MainActivity.this.position;
                if (position == shown){
                    return;
                }
                int step = 1;
                if (position > shown){
                    MainActivity.this.position = position-1;
                    step = 1;
                } else {
                    step = -1;
                    MainActivity.this.position = position+1;
                }
                if (MainActivity.this.mode != 0){
                    MainActivity.this.position = MainActivity.this.position - 1   ;
                }
                getPosQuote(step);
            }
        });
    }

    /**
     * In mode 0 this is sum, which getPosQuote sets to 6000 on each call.
     */
    private int getCurrentMaxCount(){
        if (mode != 0){
            return favorites.size();
        }
        return sum;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void showRateDialog() {
        // The package name, message and numeric arguments are passed straight to RateMeDialog.
        RateMeDialog.showRateMeDialog(getFragmentManager(), null, getPackageName(),
                "\u041d\u0430\u0434\u0435\u044e\u0441\u044c \u043d\u0435 \u043f\u043e\u043c\u0435\u0448\u0430\u043b?",
                1, 2, this);
    }

    /**
     * Back closes the activity unless the API level is at least Honeycomb, a network is active and
     * the rating link resolves; in that case the rate dialog is shown instead.
     */
    private void suggestDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (isNetworkConnected() && isCanRate()){
                showRateDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        suggestDialog();
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    private boolean isCanRate() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The link is the app_url string with the package name appended. Rating is offered only if
        // some installed activity can open it.
        intent.setData(Uri.parse(getString(R.string.app_url) + getPackageName()));
        if (intent.resolveActivity(getPackageManager()) != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty "cats" preference splits to {""} and is treated as all categories. Each selected
     * category's count is parsed from its title and added up.
     */
    public void setSum() {
        String cat_arr[];
        cat_arr = getCats();
        if (cat_arr.length == 0 || cat_arr[0].isEmpty()) {
            cat_arr = ListInfo.categories;
        }
        sum = 0;
        for (int i = 0; i < ListInfo.categories.length; i++) {
            for (int j = 0; j < cat_arr.length; j++) {
                if (cat_arr[j].equalsIgnoreCase(ListInfo.categories[i])) {
                    sum = sum + getCountFromTitle(ListInfo.categories[i]);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adHolder.resumeAd();
        if (!resumeHasRun) {
            resumeHasRun = true;
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // The flag is reset to "no" before it is acted on, so each "yes" is consumed once.
        String need_update = prefs.getString("need_update", "no");

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("need_update", "no");
        editor.commit();

        if (need_update.contentEquals("yes")) {
            // buttonListMethod reads this back as 1 - 1 = 0, and its getPosQuote(1) then shows
            // quote 1.
            position = 1;
            settings.setPosition(position);
            buttonListMethod();
        }
    }

    public void buttonClick(View v) {
        Intent intent = new Intent();
        intent.setClass(MainActivity.this, ListViewMy.class);
        startActivity(intent);
    }

    public void buttonCopy(View v) {
        // The no-favorites placeholder is not copied.
        if (quote.equalsIgnoreCase(getApplicationContext().getString(R.string.no_favorites))) {
            return;
        }
        try {
            ClipboardManager ClipMan =
                    (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            if (ClipMan == null) {

                return;
            }

            ClipMan.setPrimaryClip(ClipData.newPlainText("text", quote));
            Toast.makeText(MainActivity.this, getString(R.string.copied),
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {

        }

    }

    public void buttonRefresh(View v) {
        getPosQuote(1);
    }

    public void buttonPrev(View v) {
        getPosQuote(-1);
    }

    public void buttonFavorite(View v) {
        if (quote.length() <= 0 ||
                quote.equalsIgnoreCase(getApplicationContext().getString(R.string.no_favorites))
        ) {
            return;
        }

        try {
            // Favorites are found and deleted by quote text; the author is stored alongside when
            // one is added.
            if (mDbHelper.isFavorite(quote)) {
                mDbHelper.deleteFavorite(quote);
                star.setImageResource(R.drawable.bstar);
            } else {
                if (quote.length() > 0) {
                    mDbHelper.createFavorite(author, quote);
                    star.setImageResource(R.drawable.bstar_a);
                }
            }
        } catch (Exception e) {

        }

    }

    public void buttonFavorites(View v) {
        mode = 1;
        favorites = new ArrayList<>();
        Cursor cursor = mDbHelper.fetchAllFavorites();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            addToFavoritesArray(cursor.getString(cursor.getColumnIndex("description")), cursor.getString(cursor.getColumnIndex("category")));
            cursor.moveToNext();
        }
        cursor.close();
        // A placeholder entry keeps the list non-empty so that getPosQuote can show something; the
        // copy, share and favorite buttons ignore it.
        if (favorites.isEmpty()) {
            addToFavoritesArray(getApplicationContext().getString(R.string.no_favorites), "");
        }
        // -1 so that getPosQuote(1) moves to index 0.
        position = -1;
        getPosQuote(1);

        ImageButton listButton = findViewById(R.id.list_button);
        listButton.setImageResource(R.drawable.list);
        ImageButton favoritesButton = findViewById(R.id.f_button);
        favoritesButton.setImageResource(R.drawable.star_a);
    }

    public void buttonList(View v) {
        buttonListMethod();
    }

    public void buttonListMethod() {
        mode = 0;
        // Returns to the last saved position, one step back so that getPosQuote(1) lands on it.
        position = settings.getPosition() - 1;
        cleanView(0);
        getPosQuote(1);
        ImageButton listButton = findViewById(R.id.list_button);
        listButton.setImageResource(R.drawable.list_a);
        ImageButton favoritesButton = findViewById(R.id.f_button);
        favoritesButton.setImageResource(R.drawable.star);
    }

    public void buttonShare(View v) {
        try {
            if (quote.length() > 0 && !quote.equalsIgnoreCase(getApplicationContext().getString(R.string.no_favorites))) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, quote);
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        } catch (Exception e) {

        }
    }

    public void addToFavoritesArray(String d, String c) {
        String[] quote_m = new String[2];
        quote_m[0] = d;
        quote_m[1] = c;
        favorites.add(quote_m);
    }

    public void cleanView(int num_loads) {
        left.setVisibility(View.INVISIBLE);
        // 1 shows the connection message and any other value shows the loading text.
        if (num_loads == 1) {
            quoteText.setText(getApplicationContext().getString(R.string.inet_connection));
        } else {
            quoteText.setText(getApplicationContext().getString(R.string.loading));
        }
        whoText.setText("");
        categoryText.setText("");
        star.setImageResource(R.drawable.bstar);
    }

    public void getPosQuote(int step) {
        setSum();
        // sum from setSum is replaced here, so mode 0 bounds, the dialog maximum and the counter
        // all use 6000.
        sum = 6000;
        if (mode == 0) {
            // Forward moves only while position is below 6000, and back only from 2 up, so mode 0
            // stays in 1..6000. Example: at 6000, step 1 returns with nothing changed.
            if (step == 1 && position < sum) {
                quoteLayout.startAnimation(nextAnim);
                position++;
            } else if (step == 1 && position >= sum) {
                return;
            }
            if (step == -1 && position >= 2) {
                position--;
                quoteLayout.startAnimation(prevAnim);
            } else if (step == -1 && position < 2) {
                return;
            }
            getQuote(0);
            setQuote();
            left.setVisibility(View.VISIBLE);
            right.setVisibility(View.VISIBLE);
            // Arrows are hidden at the ends: left at quote 1, right at 6000.
            if (position < 2) {
                left.setVisibility(View.INVISIBLE);
            }
            if (position >= sum) {
                right.setVisibility(View.INVISIBLE);
            }
            return;
        }

        if (step == 1) {
            String quote_m[];
            // Forward stops at the last favorite; nothing changes there.
            if (position + 1 >= favorites.size()) {
                if (mode == 0) {
                    if (num_loads > 0) {
                        return;
                    }
                    cleanView(0);
                    getQuote(1);
                }
                return;
            }

            position++;
            quote_m = favorites.get(position);
            quote = quote_m[0];
            author = quote_m[1];
            setQuote();
            quoteLayout.startAnimation(nextAnim);
            if (position + 2 < favorites.size()) {
                if (mode == 0) {
                    getQuote(0);
                }

            }
        } else {
            String quote_m[];
            // Back stops at index 0.
            if (position < 1) {
                return;
            }


            position--;
            quote_m = favorites.get(position);
            quote = quote_m[0];
            author = quote_m[1];
            setQuote();
            quoteLayout.startAnimation(prevAnim);
        }

        left.setVisibility(View.VISIBLE);
        right.setVisibility(View.VISIBLE);
        if (position < 1) {
            left.setVisibility(View.INVISIBLE);
        }
        // The right arrow is hidden on the last favorite.
        if (mode == 1 && position + 1 >= favorites.size()) {
            right.setVisibility(View.INVISIBLE);
        }
    }

    public void setQuote() {
        // The star shows whether the current text is in the favorites table.
        if (mDbHelper.isFavorite(quote)) {
            star.setImageResource(R.drawable.bstar_a);
        } else {
            star.setImageResource(R.drawable.bstar);
        }
        quoteText.setText(quote);
        whoText.setText(author);
        if (mode == 0) {
            // Mode 0 counts against the literal 6000; favorites show index + 1 over the list size.
            category = Integer.toString(position) + " из " + Integer.toString(6000);
        } else {
            if (favorites.isEmpty()) {
                category = "";
            } else {
                category = Integer.toString(position + 1) + " из " + Integer.toString(favorites.size());
            }
        }
        categoryText.setText(category);
        categoryText.startAnimation(fadeAnim);
        whoText.startAnimation(fadeAnim);
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    public String[] getCats() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
        // An empty preference gives {""}, which setSum handles.
        return prefs.getString("cats", "").split("#");
    }

    /**
     * Example: "Work (42)" splits on "(" to "42)", then on ")" to "42", returning 42. A title with
     * no "(" throws ArrayIndexOutOfBoundsException, and a non-number throws NumberFormatException.
     */
    public int getCountFromTitle(String t) {
        String str_arr[];
        str_arr = t.split("\\(");
        str_arr = str_arr[1].split("\\)");
        return Integer.parseInt(str_arr[0]);
    }

    public void getQuote(int num_loads) {
        // Quotes are stored 200 per XML resource file (f1, f2, ...)
        int dec_pos = (int) Math.round(position / 200 + 0.5);
        int mod_pos = position % 200;
        if (mod_pos == 0) {
            dec_pos--;
            mod_pos = 200;
        }
        // Every load saves the position, which onCreate and buttonListMethod restore.
        settings.setPosition(position);
        int i;
        Resources res = getResources();

        // The author is cleared, so mode 0 quotes show no author line.
        author = "";
        XmlResourceParser xrp;
        try {
            i = res.getIdentifier("f" + Integer.toString(dec_pos), "xml", getPackageName());
            xrp = getResources().getXml(i);

            int counter = 1;
            // Text events are counted from 1, and the text at mod_pos becomes quote. If none
            // matches, quote keeps its previous value.
            while (xrp.getEventType() != XmlResourceParser.END_DOCUMENT) {
                if (xrp.getEventType() == XmlResourceParser.TEXT) {
                    if (counter == mod_pos) {
                        quote = xrp.getText();
                    }
                    counter++;
                }
                xrp.next();
            }
            xrp.close();

        } catch (Throwable t) {
            Toast.makeText(getApplicationContext(),
                    Integer.toString(mod_pos) + " -- f" + Integer.toString(dec_pos) + " - Error loading xml",
                    Toast.LENGTH_LONG).show();
        }

    }


    @Override
    protected void onDestroy() {
        // The ad is destroyed before the activity's own teardown; the database is closed
        // afterwards.
        adHolder.destroyAd();
        super.onDestroy();
        if (mDbHelper != null) {
            mDbHelper.close();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDoubleTap(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {
        // A finger moving right to left by more than 80 px at over 200 px/s shows the next quote;
        // the opposite direction shows the previous one.
        if ((event1.getX() - event2.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            getPosQuote(1);
        } else if ((event2.getX() - event1.getX()) > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
            getPosQuote(-1);
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent arg0) {

    }

    @Override
    public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
                            float arg3) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent arg0) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent arg0) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouchEvent(event);
        // Returns false so the ScrollView still handles the touch and scrolls.
        return false;
    }

    @Override
    protected void onPause() {
        adHolder.pauseAd();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!AppUtils.isNetworkAvailable(this)) {
            adHolder.hideAdView();
        }
        // The banner is rebuilt for the new configuration, and showAD then loads it again through
        // initAD.
        renewAd();
        showAD();
    }

    private void renewAd() {
        adContainer.removeAllViews();
        adHolder.destroyAd();
        adHolder.createAd(this);
        // Cleared so that the next showAD loads the new ad through initAD instead of showing an
        // empty view.
        initAd = false;
    }

    public void showAD() {
        // Offline or while finishing, the container is hidden. The first call only starts loading;
        // a later call, such as from onAdLoaded, makes it visible.
        if (!AppUtils.isNetworkAvailable(this) || isFinishing()) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        if (!initAd) {
            initAD();
            return;
        } else {
            if (adContainer == null){
                return;
            }
            try {
                adContainer.setVisibility(View.VISIBLE);
                adHolder.showAdView();
            } catch (Exception e){

            }
        }
    }

    private void initAD() {
        if (adHolder == null ){
            return;
        }
        // A load success calls showAD, which shows the ad once initAd is true. A failure hides it.
        // addView adds a banner only to an empty container, so a repeated callback never stacks a
        // second one.
        adHolder.initAD(new AdHolderListener() {
            @Override
            public void onAdLoaded() {
                showAD();
            }

            @Override
            public void onAdFailedToLoad() {
                if (adContainer == null){
                    return;
                }
                adHolder.hideAdView();
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void addView(View banner) {
                if (adContainer.getChildCount() > 0) {
                    return;
                }
                adContainer.addView(banner);
            }
        });
        initAd = true;
    }

}
