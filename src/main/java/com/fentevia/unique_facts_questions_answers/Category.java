/*
 * Holds three strings set once by the constructor (a category name, its categoryDb value and an
 * item count kept as text) and exposes them only through getters.
 */
package com.fentevia.unique_facts_questions_answers;

public class Category {

    private String categoryName;
    private String categoryDb;
    /**
     * Stored as a String, so callers must parse it to do arithmetic with the count.
     */
    private String categoryItemCount;

    public Category(String mCategoryName, String mCategoryDb,
                    String mCategoryItemCount) {
        this.categoryName = mCategoryName;
        this.categoryDb = mCategoryDb;
        this.categoryItemCount = mCategoryItemCount;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public String getCategoryDb() {
        return this.categoryDb;
    }

    public String getCategoryItemCount() {
        return this.categoryItemCount;
    }
}
