// Stand-in for the barteksc PDF viewer's PDFView: renders no pages; it shows the path of the file it was given to load.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        /**
         * A file that cannot be read leaves the view empty, as a failed load does.
         */
        public void load() {
            setText(file.canRead() ? file.getAbsolutePath() : "");
        }
    }
}
