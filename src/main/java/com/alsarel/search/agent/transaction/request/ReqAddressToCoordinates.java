package com.alsarel.search.agent.transaction.request;

/** The kms_getaddresstocoordinates request; no transaction of this agent reads it. */
public class ReqAddressToCoordinates {
}
