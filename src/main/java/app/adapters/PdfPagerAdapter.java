/*
 * Pages through an array of local PDF files, inflating one row per file and loading that file into
 * the row's PDFView. pdfView and currentView are public and are overwritten on every
 * instantiateItem. They therefore point at the most recently created page, which can be an
 * offscreen neighbour rather than the page shown.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.barteksc.pdfviewer.PDFView;
import com.ixriren.brahmakumaris.R;

import java.io.File;

public class PdfPagerAdapter extends PagerAdapter {
    private File[] files;
    private LayoutInflater inflater;
    private Context context;
    public View currentView;
    public PDFView pdfView;


    public PdfPagerAdapter(Context context, File[] files) {
        this.context = context;
        this.files = files;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getCount() {
        return files.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.row_layout_pdf,container,false);
        pdfView = view.findViewById(R.id.pdfView);
        // A new File is built from the path string of the array entry at this position.
        File file = new File(files[position].toString());
        pdfView.fromFile(file).load();
        currentView = pdfView;
        container.addView(view);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast assumes row_layout_pdf's root is a RelativeLayout; any other root type would
        // throw ClassCastException here.
        container.removeView((RelativeLayout) object);
    }
}
