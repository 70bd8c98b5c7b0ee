package app.draronex.chengjibang;

/**
 * Empty marker class that makes the build run data binding code generation for this module.
 */
public class DataBindingTriggerClass {
}
