/*
 * Holds unrelated static helpers: a date key, the device id, string transforms, the share text,
 * toasts, a server call and alarm scheduling. The traffic-control part links three steps.
 * getSongAlarmTime maps an audio file name to an "HH:mm" time. scheduleTrafficAlarms turns such
 * times into daily alarms that carry the time and music type as extras. getSongTitleForTime maps a
 * time back to a title resource, using the Hindi and English flags stored in NotificationPrefs. A
 * time string only finds a title if it matches one of the cases exactly, so changes to the time
 * values must be mirrored in both mapping methods.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Patterns;
import android.widget.Toast;

import com.ixriren.brahmakumaris.R;
import com.ixriren.demo.model.InternetConnection;
import com.ixriren.demo.model.getapilist.SendDataResponse;
import com.ixriren.demo.receiver.TrafficControlAlarmReceiver;

import java.util.Calendar;
import java.util.Date;

import api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ToastHelper {
    public static String getTodayKey() {
        // The pattern gives a two-digit year and uses the device's default time zone.
        return (String) DateFormat.format("dd.MM.yy", new Date().getTime());
    }
    public static String getAndroidId(Context c) {
        return Settings.Secure.getString(c.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }
    /**
     * toLowerCase uses the default locale and only plain spaces are replaced, so "Morning Song"
     * becomes "morning_song" while tabs stay as they are.
     */
    public static String toSnakeCase(String input) {

        // Convert to lowercase and replace spaces with underscores
        return input.toLowerCase().replace(" ", "_");
    }

    /**
     * Any number that matches no case leaves the result null.
     */
    public static String getMonthName(int monthsNumber) {
        String monthInWords = null;
        switch (monthsNumber) {
            case 1:
                monthInWords = "January";
                break;
            case 2:
                monthInWords = "February";
                break;
            case 3:
                monthInWords = "March";
                break;
            case 4:
                monthInWords = "April";
                break;
            case 5:
                monthInWords = "May";
                break;
            case 6:
                monthInWords = "June";
                break;
            case 7:
                monthInWords = "July";
                break;
            case 8:
                monthInWords = "August";
                break;
            case 90:
                monthInWords = "September";
                break;
            case 91:
                monthInWords = "October";
                break;
            case 92:
                monthInWords = "November";
                break;
            case 93:
                monthInWords = "December";
                break;
        }
        return monthInWords;
    }

    public static String getShareMessage(Context context) {
        String shareMessage;
        // The package name is appended directly after the share text with no separator, so any
        // spacing must come from the share_text resource.
        String shareTitle = context.getString(R.string.share);
        shareMessage = shareTitle + "\n\n"
                + context.getString(R.string.share_text)
                + context.getPackageName();
        return shareMessage;
    }

    public static String getSongAlarmTime(String audioFile) {
        // Names must match exactly, including case, spacing and extension. The two names in the
        // case with no assignment keep this starting "19:30", and any unlisted name returns null.
        String time = "19:30";
        switch (audioFile) {
            case "1_h_Amrit Vela Sudh.ogg":
            case "1_e_100 Thousand Angels.ogg":
                time = "03:30";
                break;
            case "2_h_Shiv Ki Yaad.ogg":
            case "2_e_Where do i go with this feeling.ogg":
                time = "04:00";
                break;
            case "3_e_Harp Music.ogg":
                time = "04:45";
                break;
            case "3_h_Satya Hi  Shiv Hai.mp3":
            case "4_e_I watch the sun rise like a fire.ogg":
                time = "05:45";
                break;
            case "4_h_Antarman Me Jyoti.mp3":
            case "5_e_When you are.ogg":
                time = "07:00";
                break;
            case "5_h_Nit Yad Karo Man Se.ogg":
            case "6_e_I am feeling now.ogg":
                time = "10:30";
                break;
            case "6_h_Shiv Pita Ko Yaad Karo.ogg":
            case "7_e_Stand up shiv shakti.ogg":
                time = "12:00";
                break;
            case "8_e_Bliss a hundred thousand angels.ogg":
                time = "16:00";
                break;
            case "7_h_Yogi Bano Gyani Bano.mp3":
            case "90_e_Just to be by your side.ogg":
                time = "17:30";
                break;
            case "8_h_Shiv Ki Yad Rahegi.ogg":
            case "91_e_Say good bye to all you see.ogg":
                break;
            case "92_e_If I had one wish.ogg":
                time = "20:00";
                break;
            case "93_e_Om Shanti.ogg":
                time = "21:00";
                break;
            case "9_h_Andhakar Man Ka Mite.mp3":
                time = "21:30";
                break;
            default:
                time = null;
                break;
        }
        return time;
    }

    /**
     * The request only goes out when a connection is reported. It sends a fixed label, the device
     * id, the stored token (empty if none was saved) and the list name. Otherwise a no-internet
     * toast is shown.
     */
    public static void sendDataToServer(Context context, String listName) {
        if (InternetConnection.checkConnection(context)) {
            String firebaseToken = NotificationPrefs.getFirebaseToken(context);
            Call<SendDataResponse> call = ApiClient.getService().dataSendAPIList("DemoStudio", getAndroidId(context), firebaseToken, listName);
            call.enqueue(new Callback<SendDataResponse>() {
                @Override
                public void onResponse(Call<SendDataResponse> call, Response<SendDataResponse> response) {
                    // Because of short-circuiting, the body is only read when the HTTP status was
                    // successful. A successful reply whose result is not "success" still shows the
                    // error toast.
                    if (!response.isSuccessful() || !response.body().getResult().equals("success")) {
                        Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<SendDataResponse> call, Throwable t) {
                    Toast.makeText(context, context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    public static String getSongTitleForTime(Context context, String playTime) {
        // Every switch branch either assigns a string resource or returns null, so getString never
        // receives this 0.
        int title = 0;
        // Both flags come from keys named by string resources, and a missing key reads as false.
        // When both flags are true the ternaries pick the Hindi title. When neither is set they
        // fall to English, while the English-only times such as "04:45" return null.
        boolean isHindiSong = NotificationPrefs.getSongFlag(context,context.getString(R.string.taffic_control_hindi_song));
        boolean isEnglishSong = NotificationPrefs.getSongFlag(context,context.getString(R.string.taffic_control_english_song));
        switch (playTime) {
            case "03:30":
                title = isHindiSong ? R.string.hindi_first_song : R.string.english_first_song;
                break;
            case "04:00":
                title = isHindiSong ? R.string.hindi_second_song : R.string.english_second_song;
                break;
            case "04:45":
                if (isEnglishSong) {
                    title = R.string.english_third_song;
                }else {
                    return null;
                }
                break;
            case "05:45":
                title = isHindiSong ? R.string.hindi_third_song : R.string.english_forth_song;
                break;
            case "07:00":
                title = isHindiSong ? R.string.hindi_forth_song : R.string.english_fifth_song;
                break;
            case "10:30":
                title = isHindiSong ? R.string.hindi_fifth_song : R.string.english_six_song;
                break;
            case "12:00":
                title = isHindiSong ? R.string.hindi_six_song : R.string.english_seven_song;
                break;
            case "16:00":
                if (isEnglishSong) {
                    title = R.string.english_eight_song;
                }else {
                    return null;
                }
                break;
            case "17:30":
                title = isHindiSong ? R.string.hindi_seven_song : R.string.english_nine_song;
                break;
            case "19:30":
                title = isHindiSong ? R.string.hindi_eight_song : R.string.english_ten_song;
                break;
            case "20:00":
                if (isEnglishSong) {
                    title = R.string.english_eleven_song;
                }else {
                    return null;
                }
                break;
            case "21:00":
                if (isEnglishSong) {
                    title = R.string.english_twelve_song;
                }else {
                    return null;
                }
                break;
            case "21:30":
                if (isHindiSong) {
                    title = R.string.hindi_nine_song;
                }else {
                    return null;
                }
                break;
            default:
                return null;
        }
        return context.getString(title);
    }

    /**
     * Every underscore is replaced, so "a_b_c" becomes "a b c".
     */
    public static String removeUnderscores(String input) {

        // Replace underscores with spaces
        return input.replace("_", " ");
    }

    public static String removeStars(String input) {

        // Remove asterisks
        return input.replace("*", "");
    }

    /**
     * Cuts at the first ".mp3", so "song.mp3" gives "song". A name without ".mp3", such as an
     * ".ogg" file, makes indexOf return -1, and substring then throws
     * StringIndexOutOfBoundsException.
     */
    public static String stripMp3Extension(String filename) {
        return filename.substring(0, filename.indexOf(".mp3"));
    }

    public static boolean isValidEmail(String email){
        // A null email returns false before the pattern is used.
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Schedules one daily alarm per entry of time. Request code i keeps the PendingIntents
     * distinct. FLAG_UPDATE_CURRENT gives an existing PendingIntent with the same code the new
     * extras.
     */
    public static void scheduleTrafficAlarms(Context context, String[] time, int musicType){
        // Alarms registered earlier with request codes at or above time.length are not touched by
        // this call.
        AlarmManager[] alarmManager = new AlarmManager[time.length];
        Intent[] intent = new Intent[time.length];
        PendingIntent[] pendingIntent = new PendingIntent[time.length];
        // On Android 12 and later the PendingIntent needs an explicit mutability flag, and
        // immutable is used here because the receiver only reads the extras.
        int flag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ? PendingIntent.FLAG_IMMUTABLE : 0;

        for (int i = 0; i < time.length; i++) {
            intent[i] = new Intent(context, TrafficControlAlarmReceiver.class);
            intent[i].putExtra("EnglishSongTime", time[i]);
            intent[i].putExtra("TypeSong", musicType);
            // FLAG_UPDATE_CURRENT, combined with request code i, replaces the extras of the alarm
            // already in slot i rather than adding a second one.
            pendingIntent[i] = PendingIntent.getBroadcast(context, i, intent[i], flag | PendingIntent.FLAG_UPDATE_CURRENT);

            // initialize calendar,set time & set trafficControl alarm
            Calendar calendar = Calendar.getInstance();
            // Each entry must be "HH:mm", or parseInt throws and later entries are not scheduled.
            // Seconds and millis stay as now. A time already past today starts tomorrow.
            String[] times = time[i].split(":");
            // For "07:00", the split gives "07" and "00", which parse to hour 7 and minute 0. If
            // the call runs at 09:15, today's 07:00 is already past, so the alarm starts at 07:00
            // tomorrow.
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(times[1]));
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) calendar.add(Calendar.DATE, 1);
            // Each iteration fetches the same system AlarmManager.
            alarmManager[i] = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // repeat the trafficControl alarm daily, starting at the time in Calendar
            alarmManager[i].setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent[i]);
        }
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the resource-id overload, so no getString call is needed.
     */
    public static void showErrorToast(Context context) {
        Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    public static void showMusicNotFoundToast(Context context) {
        Toast.makeText(context, R.string.music_file_not_found, Toast.LENGTH_SHORT).show();
    }
}
