/*
 * Empty abstract base type that ModuleExerciseTask extends; it declares no members.
 */
package com.dralera.android.task2;

public abstract class BaseTask {
}
