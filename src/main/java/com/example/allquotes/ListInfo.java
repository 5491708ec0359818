package com.example.allquotes;

/**
 * The quote categories, titled "Name (count)" as MainActivity.getCountFromTitle reads them. The
 * counts add up to the 6000 quotes that the counter shows.
 */
public final class ListInfo {

    public static final String[] categories = {"Famous peaple (500)", "Love (500)", "Art (500)",
            "Computers (500)", "Contentions (500)", "Humor (500)", "Kids (500)", "Medicine (500)",
            "People (500)", "Proverbs (500)", "Sex (500)", "Work (500)"};

    private ListInfo() {
    }
}
