package com.alvania.nandi.utils;

// Only the type name is used: MainActivity declares a field of this type and never assigns or reads it.
public class LocationClient {
}
