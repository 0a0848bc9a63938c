/*
 * Adds nothing to ReqSearch; its class alone maps to the SEARCH_DROPBOX tag.
 */
package com.alsarel.search.agent.transaction.request;

public class ReqDropboxSearch extends ReqSearch {
}
