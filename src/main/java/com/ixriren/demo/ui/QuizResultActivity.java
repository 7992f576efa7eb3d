/*
 * Lists the quiz PDFs saved in the quiz folder as swipeable pages and shares the one in view.
 * onCreate loads a banner ad and reads the folder. It sorts the files newest first and hands them
 * to PdfPagerAdapter on a ViewPager, while a page-change listener records the current file's name.
 * When the folder is empty or cannot be listed, a placeholder layout is shown instead. The share
 * item builds that file's path, and if the file exists it sends it through a FileProvider URI with
 * read access granted.
 */
package com.ixriren.demo.ui;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.ixriren.brahmakumaris.R;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import app.adapters.PdfPagerAdapter;
import app.util.ContextLocaleWrapper;
import app.util.DownloadFileHelper;

public class QuizResultActivity extends AppCompatActivity {

    /**
     * The sorted array is shared by the adapter and the page listener, so a page position and a
     * file index always refer to the same file.
     */
    private File[] pdfFiles;
    /**
     * Written only in onPageScrolled; sharePdf builds its file path from it.
     */
    private String selectedFileName;
    private PdfPagerAdapter pagerAdapter;
    // variables
    private Context appContext;

    private RelativeLayout noPdfLayout;
    private boolean loaded = false;;

    /**
     * Sorts the given array in place and returns it. The comparator compares o2 to o1, so the
     * order is newest first: files modified at 200 and 100 come out as 200, then 100.
     */
    private File[] sortByModified(File[] files) {
        Arrays.sort(files, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                // Boxing into Long and using compareTo avoids the overflow that subtracting two
                // timestamps could cause.
                return new Long(((File) o2).lastModified())
                        .compareTo(new Long(((File) o1).lastModified()));

            }
        });

        return files;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase));
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        appContext = getApplicationContext();

        PDFView pdfView = findViewById(R.id.pdfView);
        noPdfLayout = findViewById(R.id.noPDfLayout);
        // get view pager object to show pdf pager
        final ViewPager pager = findViewById(R.id.container);



        getSupportActionBar().setTitle(R.string.quiz_certificate);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener()
        {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                adView.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });


        // view pager page limit set 1
        pager.setOffscreenPageLimit(1);

        try {
            // get downloaded pdf files
            File foundPdf[] = new File(DownloadFileHelper.getQuizFolder(appContext)).listFiles();
            // check condition for no pdf
            if (foundPdf != null && foundPdf.length > 0) {
                // hide no pdf layout
                noPdfLayout.setVisibility(View.INVISIBLE);
                //get sorted pdfs by last modified
                pdfFiles = sortByModified(foundPdf);
                // set adapter
                pagerAdapter = new PdfPagerAdapter(QuizResultActivity.this, pdfFiles);
                pager.setAdapter(pagerAdapter);

                // selectedFileName is set only in onPageScrolled(), which uses its first argument
                // as an index into pdfFiles.
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The position is the index of the page at the left edge during a scroll,
                        // so it also serves as the index into pdfFiles.
                        selectedFileName = pdfFiles[position].getName();
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } else {
                // show no pdf layout
                noPdfLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Exceptions are only logged; the pager then has no adapter.
            e.printStackTrace();
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.share_pdf_menu, menu);
        // Returning true makes the inflated share menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
        }
        // The home check does not return, so a home tap still falls through to super after
        // finish().
        if(item.getItemId() == R.id.share_icon) {

            sharePdf();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // private method for share Pdf
    private void sharePdf() {
        // Path is the quiz folder, a separator, then the recorded name; when this names no
        // existing file, nothing happens.
        File file = new File(DownloadFileHelper.getQuizFolder(appContext) +
                File.separator + selectedFileName);
        if (file.exists()) {

            Intent intentShareFile = new Intent();
            intentShareFile.setAction(Intent.ACTION_SEND);
            intentShareFile.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text) + appContext.getPackageName());
            // Lets the receiving app read the content URI without any storage permission of its
            // own.
            intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentShareFile.setType("application/pdf");


            intentShareFile.putExtra(Intent.EXTRA_STREAM,
                    FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".provider",
                            file));

            // Started from the application context rather than the activity, which is why
            // FLAG_ACTIVITY_NEW_TASK is set above.
            appContext.startActivity(intentShareFile);
        }
    }
}
