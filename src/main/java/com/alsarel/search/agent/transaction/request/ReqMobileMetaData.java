package com.alsarel.search.agent.transaction.request;

/** The kms_setmobilemetadata request; no transaction of this agent reads it. */
public class ReqMobileMetaData {
}
