/*
 * Builds one list row per family member showing the name, a relationship label looked up by id,
 * the age in years, months and days as of today, and an avatar. The avatar is chosen by gender or
 * replaced by a stored picture file. Each row's options button gets a listener holding this
 * adapter and the row position, which the later menu and delete listeners use to reach the context
 * and the shared list. A static helper counts calls in preferences and shows the main activity's
 * interstitial ad on every second one.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvalin.agecalculator.DataProvider;
import com.jalvalin.agecalculator.MainActivity;
import com.jalvalin.agecalculator.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.concurrent.CopyOnWriteArrayList;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class FamilyMemberAdapter extends ArrayAdapter<FamilyMember> {
    public Context context;
    public int layoutResource;
    /**
     * This is the same list handed to the superclass, so removing from it directly changes what
     * the adapter shows after notifyDataSetChanged. Copy-on-write lets a row be built while the
     * list is being changed without a concurrent modification error.
     */
    public CopyOnWriteArrayList<FamilyMember> families;

    public FamilyMemberAdapter(Context context, int layoutResource, int textViewResourceId, CopyOnWriteArrayList<FamilyMember> families) {
        super(context, layoutResource,textViewResourceId, families);
        this.context = context;
        this.families = families;
        this.layoutResource = layoutResource;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is never reused, which is why the
        // lint warning is suppressed.
        @SuppressLint("ViewHolder")
        View row = inflater.inflate(layoutResource, parent, false);
        TextView tv_name = row.findViewById(R.id.tv_Name);
        TextView tv_relation = row.findViewById(R.id.tv_RelationShip);
        ImageView avatarIcon = row.findViewById(R.id.avatar);
        ImageView options = row.findViewById(R.id.textViewOptions);
        TextView tv_age = row.findViewById(R.id.tv_Age);
        tv_name.setText(families.get(position).name);

        String ageFormat = "";
        // Reads the relationshiptype text for the row whose _id equals the member's relationship
        // id. If the result is empty, the relation view keeps the freshly inflated layout's text.
        String relationName = DataUtils.getColumnValue(context,
                DataProvider.relationshipTypeUri,
                "relationshiptype",
                "_id",
                "" + families.get(position).relationship);
        if(!TextUtils.isEmpty(relationName)){
            tv_relation.setText("(" + relationName + ")");
        }

        // age as years, months and days between the birthday (dd-MM-yyyy) and today
        String birthday = families.get(position).birthday;
        // Worked example: birthday 15-03-1990 with today 10-01-2024 gives 33 years, 9 months and
        // 26 days. A parse failure leaves ageFormat empty, so the age view is blanked rather than
        // left stale.
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            Log.e("Birthday", birthday);
            Date birthDate = format.parse(birthday);
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(birthDate);
            Date today = new Date();
            // Calendar.MONTH counts from 0 while LocalDate months count from 1, hence the +1 here
            // and for today. Only year, month and day are copied, so the time of day plays no
            // part.
            LocalDate birthLocalDate = new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            calendar.setTime(today);
            LocalDate todayLocalDate = new LocalDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH));
            Period period = new Period(birthLocalDate, todayLocalDate, PeriodType.yearMonthDay());
            ageFormat = period.getYears() + " " + context.getString(R.string.years) + " " + period.getMonths() + " "
                    + context.getString(R.string.months) + " " + period.getDays() + " " + context.getString(R.string.days);
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
        tv_age.setText(ageFormat);

        // The listener captures this row's position at build time, and every later menu and delete
        // step indexes the list with it.
        options.setOnClickListener(new MemberOptionsClickListener(this, position));

        try {
            // Only the exact strings "Male" and "Female" set an avatar and background. Any other
            // value leaves the layout's image, and a null gender throws into the empty catch with
            // the same result.
            if (families.get(position).gender.equals("Male")) {
                ImageLoader.with(context).load(R.drawable.avatar_male).apply(ImageOptions.options()).into(avatarIcon);
                row.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else if (families.get(position).gender.equals("Female")) {
                ImageLoader.with(context).load(R.drawable.avatar_female).apply(ImageOptions.options()).into(avatarIcon);
                row.setBackgroundColor(Color.parseColor("#FFB6C1"));
            }
        } catch (Exception ex) {
        }

        // When a stored picture path names a file that still exists, it is loaded into the same
        // view after the gender avatar, so it takes that avatar's place.
        if(! TextUtils.isEmpty(families.get(position).imagePath)){
            File file = new File(families.get(position).imagePath);
            if (file.exists()) {
                ImageLoadRequest request = ImageLoader.with(context).asBitmap();
                request.model = file;
                request.isModelSet = true;
                request.apply(ImageOptions.options())
                        .apply(ImageOptions.centerCrop(true))
                        .apply(ImageOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                        .into(avatarIcon);
            }
        }

        return row;
    }

    /**
     * Worked example: with 0 stored, a call saves 1 and reloads the ad if it isn't loaded. The
     * next call reaches 2, resets to 0 and shows the ad only if it is loaded. The counter resets
     * even when no ad is ready.
     */
    public static void showInterstitialAd(FamilyMemberAdapter adapter) {
        SharedPreferences preferences = adapter.context.getSharedPreferences("interstitialAd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        long count = preferences.getLong("addfamilymemberdone", 0L) + 1L;
        editor.putLong("addfamilymemberdone", count);
        if (count >= 2L) {
            editor.putLong("addfamilymemberdone", 0L);
            if (MainActivity.interstitialAd != null && MainActivity.interstitialAd.isLoaded()) {
                MainActivity.interstitialAd.show();
            }

        } else {
            if (MainActivity.interstitialAd == null || !MainActivity.interstitialAd.isLoaded()) {
                // The cast requires the adapter's context to be a MainActivity; any other context
                // throws ClassCastException here.
                MainActivity activity = (MainActivity) adapter.context;
                activity.reloadInterstitialAd();
            }
        }

        // Both puts on the same key go through one editor, so the later reset to 0 wins. apply
        // saves in the background rather than blocking this click.
        editor.apply();
    }

}
