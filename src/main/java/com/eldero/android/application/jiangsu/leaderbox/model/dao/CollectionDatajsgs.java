/*
 * Declares an empty class with no fields or methods.
 */
package com.eldero.android.application.jiangsu.leaderbox.model.dao;

public class CollectionDatajsgs {

}
