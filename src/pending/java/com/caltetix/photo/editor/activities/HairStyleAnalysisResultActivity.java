/*
 * Builds a fixed-text result screen entirely inside onCreate. It sets the theme from the saved
 * preference, prepares the window, inflates the layout and fills an ad id list. It then reads the
 * gender extra, picks one random row from the matching table, writes that row's four columns into
 * four text views, and finally attaches the back and home click listeners. It keeps no state
 * between launches beyond the fields set during onCreate, and only the two style tables and the
 * gender string decide what text appears.
 */
package com.caltetix.photo.editor.activities;

import app.listeners.BaseActivity;

import config.Defaults;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltetix.photo.editor.R;
import com.facebook.applinks.b_2;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;
import java.util.Random;

import listeners.ResultBackClickListener;
import listeners.HomeClickListener;

import settings.AppSettings;

/**
 * The text shown here does not depend on the analysed image. One row is picked at random from the
 * table matching the gender passed in the launching intent.
 */
public class HairStyleAnalysisResultActivity extends BaseActivity {
    /**
     * Each row is {face shape, hair colour, style name, description}. onCreate reads indices 0 to
     * 3, so every row needs at least four entries. With 25 rows, nextInt(25) yields an index from
     * 0 to 24, each with probability 1/25.
     */
    public final String[][] maleStyles = {new String[]{"Oval", "Black", "Short Fade", "Your balanced facial proportions suit almost any haircut. A textured crop or short fade enhances your natural symmetry and gives a neat, confident look for both casual and professional settings."}, new String[]{"Round", "Brown", "Crew Cut", "A crew cut adds height to your overall appearance, reducing roundness and giving a clean, athletic vibe. Style it with a matte wax for a modern touch."}, new String[]{"Square", "Dark Brown", "Pompadour", "Your strong jawline and broad forehead make a pompadour an excellent choice. The elevated front adds height, while the sleek sides create a bold yet elegant statement."}, new String[]{"Diamond", "Black", "Buzz Cut", "The buzz cut highlights your cheekbones and jawline, emphasizing masculine definition. Pair it with a short beard for a balanced, powerful look."}, new String[]{"Heart", "Blonde", "Side Swept", "A side-swept hairstyle softens your wider forehead and draws attention toward your eyes. Keep it slightly messy for a relaxed and trendy appearance."}, new String[]{"Triangle", "Light Brown", "Undercut", "An undercut with light volume on top balances a broader jawline and gives a sharp, modern aesthetic. Works great with a light stubble."}, new String[]{"Oval", "Dark Brown", "Slick Back", "Your naturally balanced features shine with a slick back. Use a medium-hold pomade to keep it refined and timeless — perfect for formal occasions."}, new String[]{"Round", "Black", "High Fade", "The high fade adds vertical volume and structure, helping elongate your face. Keep the top slightly textured for a dynamic finish."}, new String[]{"Square", "Ash Brown", "Quiff", "A voluminous quiff accentuates your bold features and strong jawline. Use a blow dryer for volume and finish with a light wax for a sleek effect."}, new String[]{"Diamond", "Chestnut", "Textured Crop", "Textured layers balance angular lines and soften the cheekbones. Ideal for low-maintenance styling that still looks fashion-forward."}, new String[]{"Heart", "Jet Black", "Medium Fringe", "A medium fringe adds dimension to your forehead and keeps your features balanced. Works best with soft, feathered texture."}, new String[]{"Triangle", "Blonde", "Spiky Top", "Spikes help divert attention upward, giving balance to your facial proportions. Great for a youthful and energetic vibe."}, new String[]{"Oval", "Black", "Curly Top", "Natural curls bring life and movement to your overall look. Keep the sides short to maintain definition and focus on your curls."}, new String[]{"Round", "Dark Brown", "Caesar Cut", "The short, straight fringe of the Caesar cut defines your face structure and adds an ancient yet modern feel — low effort, high style."}, new String[]{"Square", "Brown", "Flat Top", "The flat top brings height and structure, emphasizing your strong facial features. Best suited for confident and athletic personalities."}, new String[]{"Diamond", "Black", "Side Part", "A precise side part brings sophistication and balance. Perfect for office wear or formal occasions while maintaining your edgy profile."}, new String[]{"Heart", "Auburn", "Layered Cut", "Soft layers help tone down your forehead and bring harmony to your features. Excellent for those wanting a laid-back yet classy vibe."}, new String[]{"Triangle", "Dark Blonde", "Low Fade", "A low fade provides clean edges and balances your jawline subtly, creating a polished, natural finish suitable for daily wear."}, new String[]{"Oval", "Chestnut", "Long Slick Back", "This timeless style gives a cinematic feel — use light oil for shine and control, complementing your well-balanced face shape."}, new String[]{"Round", "Black", "Short Dreads", "Short dreadlocks add character and volume, balancing round features with vertical flow. Great for expressive and confident personalities."}, new String[]{"Square", "Brown", "Brush Up", "A brush-up hairstyle opens up your forehead and enhances masculine facial lines. A great option for adding height and presence."}, new String[]{"Diamond", "Dark Brown", "Faux Hawk", "The faux hawk gives a daring and modern impression, highlighting cheekbones while maintaining balance — perfect for trendsetters."}, new String[]{"Heart", "Black", "Side Fringe", "A side fringe softens your forehead and adds a gentle curve to your look. Combine with light layering for a relaxed aesthetic."}, new String[]{"Triangle", "Brown", "Layered Medium Cut", "Medium layers create motion and volume, drawing focus away from a strong jaw and adding a touch of casual charm."}, new String[]{"Oval", "Black", "Wavy Medium Cut", "Soft waves amplify your natural symmetry and add effortless style — perfect for everyday wear or special events."}};
    /**
     * Same four-column layout as maleStyles, also 25 rows. Each table is indexed by its own
     * length, so the two can differ in size without breaking selection.
     */
    public final String[][] femaleStyles = {new String[]{"Oval", "Brown", "Wavy Bob", "Your well-balanced face shape looks amazing with soft, loose waves that frame your cheeks. A wavy bob adds freshness and volume without overpowering your natural beauty."}, new String[]{"Round", "Blonde", "Layered Cut", "Long layers elongate your face, giving a slimmer appearance. Add soft curls for extra lift and movement that draws attention to your eyes."}, new String[]{"Square", "Black", "Soft Curls", "Loose curls gently round off your strong jawline, creating a softer and more feminine contour — ideal for both day and evening looks."}, new String[]{"Diamond", "Red", "Pixie Cut", "A pixie cut accentuates your high cheekbones and brightens your face. This daring look brings out elegance and confidence."}, new String[]{"Heart", "Dark Brown", "Long Layers", "Long, side-parted layers balance your forehead and give natural flow to your hair. It’s timeless, versatile, and easy to manage."}, new String[]{"Oval", "Ash Blonde", "Long Straight", "Straight hair enhances your natural symmetry. Keep it glossy for a sleek, professional, and elegant vibe."}, new String[]{"Round", "Chestnut", "Shag Cut", "A layered shag adds depth and angles to your round features, providing instant movement and a trendy, effortless touch."}, new String[]{"Square", "Dark Blonde", "Long Waves", "Soft, cascading waves reduce the sharpness of your jawline and add a romantic feel that flatters your bone structure."}, new String[]{"Diamond", "Black", "Choppy Bob", "A choppy bob introduces texture and volume around the cheeks — ideal for adding playfulness and balance."}, new String[]{"Heart", "Caramel", "Side Part Lob", "The side part lob softens forehead width and draws attention to your eyes. Effortlessly chic for all occasions."}, new String[]{"Triangle", "Red", "Textured Layers", "Layers around the cheek and collarbone level create proportion for wider jaws and add graceful flow."}, new String[]{"Oval", "Dark Brown", "Curly Lob", "Soft curls at shoulder length frame your face beautifully. This style is elegant, easy to maintain, and universally flattering."}, new String[]{"Round", "Black", "High Ponytail", "A high ponytail lifts your look and elongates your face. Perfect for casual outings or confident gym vibes."}, new String[]{"Square", "Brown", "Wavy Lob", "Gentle waves in a medium-length lob provide movement and soften angular features — modern and flattering."}, new String[]{"Diamond", "Platinum Blonde", "Short Bob", "A classic short bob balances your facial width and accentuates cheekbones — sophisticated and fashion-forward."}, new String[]{"Heart", "Copper", "Side Swept Curls", "Side-swept curls draw attention to your smile and soften upper facial width — perfect for romantic or evening styles."}, new String[]{"Triangle", "Auburn", "Layered Pixie", "A layered pixie with volume on top balances a prominent jawline while adding an edgy, confident flair."}, new String[]{"Oval", "Blonde", "Long Beach Waves", "Soft waves enhance your natural harmony. This beach-inspired style radiates effortless confidence and style."}, new String[]{"Round", "Dark Brown", "Medium Layers", "Medium-length layers create volume on top, visually elongating your face and giving an elegant silhouette."}, new String[]{"Square", "Jet Black", "Curtain Bangs", "Curtain bangs frame your face, softening strong lines and adding a graceful, modern feel."}, new String[]{"Diamond", "Chocolate Brown", "Wavy Lob", "Shoulder-length waves bring width to your chin and jaw area, creating beautiful visual balance."}, new String[]{"Heart", "Brown", "Loose Curls", "Loose curls around your chin create a harmonious flow, perfect for a natural yet sophisticated finish."}, new String[]{"Triangle", "Light Blonde", "Feathered Cut", "Feathered ends help minimize emphasis on the jawline and give a breezy, soft finish — light and feminine."}, new String[]{"Oval", "Dark Red", "Straight Bob", "A sleek straight bob highlights your balanced proportions — confident, minimalist, and bold."}, new String[]{"Round", "Golden Brown", "Messy Bun", "A relaxed messy bun adds instant height and draws the eye upward, balancing your round features beautifully."}};
    /**
     * Only a default. onCreate overwrites it with the "gender" extra, so the launching intent has
     * to supply that extra.
     */
    public String gender = "male";
    /**
     * A raw ArrayList, so its entries come back as Object and need a cast when read. It starts
     * empty and stays empty until onCreate replaces it with a new three-element list.
     */
    public ArrayList adUnitIds = new ArrayList();

    /**
     * Passes 1 to the BaseActivity constructor, the same value the analysis screen passes.
     */
    public HairStyleAnalysisResultActivity() {
        super(1);
    }

    /**
     * Every field the screen uses is set here, in a fixed order: theme, window, layout, ad list,
     * gender, listeners, text, then the call with the high-priority views. Moving any findViewById
     * call above setContentView would make it return null and throw on the cast or listener call.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Same dark-mode read as the analysis screen: it writes the global flag and picks the
        // theme before super.onCreate.
        if (AppSettings.darkMode = getSharedPreferences("push", 0).getBoolean("dark", Defaults.darkMode)) {
            // Used when the stored "dark" flag is true, or when it is absent and Defaults.darkMode
            // is true.
            setTheme(R.style.ThemeApp);
        } else {
            // Used in every other case, so exactly one of the two themes is always set before the
            // layout is inflated.
            setTheme(R.style.ThemeAppLight);
        }
        // Here prepareWindow runs before super.onCreate, the reverse of the analysis screen, which
        // calls it after super.onCreate. Keep this in mind before reordering either screen.
        prepareWindow();
        // The superclass onCreate runs after the theme is set, so the theme applies to the
        // inflated layout.
        super.onCreate(bundle);
        // The layout must define every id looked up below, including face_shape_tv, hair_color_tv,
        // hair_style_tv, hair_style_suggest_tv, imageViewHome and the three high-priority
        // container ids.
        setContentView(R.layout.activity_hair_style_analysis_result);
        // Rebuilt here with three entries, replacing the list created by the field initializer.
        this.adUnitIds = new ArrayList();
        // Insertion order is kept, so this string sits at index 0, the next at 1 and the last at
        // 2. Any later add appends after index 2.
        this.adUnitIds.add("YOUR_AD_UNIT_ID_1");
        this.adUnitIds.add("YOUR_AD_UNIT_ID_2");
        this.adUnitIds.add("YOUR_AD_UNIT_ID_3");
        // getStringExtra returns null when the extra is absent, and the equalsIgnoreCase call
        // below needs a non-null value.
        this.gender = getIntent().getStringExtra("gender");
        // The listener is given this activity. It is attached before the row is chosen, so it does
        // not depend on which table or row was used.
        findViewById(R.id.ivBack).setOnClickListener(new ResultBackClickListener(this));
        // Only "female", in any letter case, picks the female table; any other value, such as
        // "Male" or "other", uses the male table. A new Random on every call and no saved state
        // mean that recreating the activity, for example after rotation, can show a different row.
        String[] strArr = this.gender.equalsIgnoreCase("female") ? this.femaleStyles[new Random().nextInt(this.femaleStyles.length)] : this.maleStyles[new Random().nextInt(this.maleStyles.length)];
        // The four columns map one-to-one onto the four text views below, in the same order.
        String str = strArr[0];
        // For example, gender "Male" with nextInt(25) returning 2 selects the male row at index 2.
        // Then str becomes "Square", str2 "Dark Brown", str3 "Pompadour", and str4 is the
        // pompadour description.
        String str2 = strArr[1];
        // Index 2 always holds the style name, so hair_style_tv shows a name such as "Wavy Bob" or
        // "Crew Cut".
        String str3 = strArr[2];
        // Index 3 is the longest column, a full description, and it goes to hair_style_suggest_tv.
        // Shortening a row below four entries would throw ArrayIndexOutOfBoundsException here.
        String str4 = strArr[3];
        ((TextView) findViewById(R.id.face_shape_tv)).setText(str);
        ((TextView) findViewById(R.id.hair_color_tv)).setText(str2);
        ((TextView) findViewById(R.id.hair_style_tv)).setText(str3);
        ((TextView) findViewById(R.id.hair_style_suggest_tv)).setText(str4);
        // Runs after the text views are filled and uses the result layout's own container ids. It
        // passes the same "HAIR_STYLE_ANALYSIS" tag that the analysis screen uses for its
        // generating panel.
        b_2.o(this, this, (ShimmerFrameLayout) findViewById(R.id.layoutShimmerHigh), (FrameLayout) findViewById(R.id.layoutAdNativeHigh), (FrameLayout) findViewById(R.id.nativeAdViewContainer), "HAIR_STYLE_ANALYSIS");
        // The last step of onCreate. Both this listener and the back listener are attached before
        // onCreate returns, so neither button is live before the result text is set.
        findViewById(R.id.imageViewHome).setOnClickListener(new HomeClickListener(this));
    }
}
