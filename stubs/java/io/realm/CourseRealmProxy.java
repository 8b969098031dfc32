/*
 * Stand-in for Realm 3 (io.realm), which no registry serves and which cannot run off a device:
 * the members the app calls, over one in-memory store for the process.
 */
package io.realm;

import mo.org.cpttm.app.Models.Course;

/**
 * The class of stored courses, as Realm's generated proxy is: what a query gives back.
 */
public class CourseRealmProxy extends Course {
}
