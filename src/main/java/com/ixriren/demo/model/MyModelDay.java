/*
 * Plain holder for a day label, a URL string and an int image value. The constructor sets only the
 * label and the URL, so imageDay stays 0 until setImageDay is called.
 */
package com.ixriren.demo.model;

public class MyModelDay {


        private String days;
        private String urls;
        private int imageDay;



        public MyModelDay(String days, String url){
            this.days=days;
            this.urls=url;
        }




        public String getDays() {
            return days;
        }

        public int getImageDay() {
            return imageDay;
        }

        public String getUrls() {
            return urls;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public void setImageDay(int imageDay) {
            this.imageDay = imageDay;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }
}
