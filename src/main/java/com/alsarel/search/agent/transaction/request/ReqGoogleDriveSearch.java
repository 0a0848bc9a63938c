/*
 * Adds nothing to ReqSearch; its class alone maps to the SEARCH_GOOGLE_DRIVE tag.
 */
package com.alsarel.search.agent.transaction.request;

public class ReqGoogleDriveSearch extends ReqSearch {
}
