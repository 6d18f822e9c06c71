package com.pesonal.adsdk;

/** Stand-in for the ad SDK's more-apps entry; nothing of it is read. */
public class MoreApp_Data {
}
