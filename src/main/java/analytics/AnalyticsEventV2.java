/*
 * Enum of analytics event names that splits the first version's single AddContraceptive into five
 * per-type constants, while every other constant keeps its first-version name.
 */
package analytics;

/**
 * Event names of the second analytics version, which tell the contraceptive types apart.
 */
public enum AnalyticsEventV2 {
    /**
     * Declaration order sets each ordinal, so inserting a constant shifts the ordinals of every
     * constant after it.
     */
    AdAnimationClick, AddContraceptive_IUD, AddContraceptive_Injection, AddContraceptive_Patch,
    AddContraceptive_Pill, AddContraceptive_VRing, AddIntercourse, AddMedicine, AddMood, AddNote,
    AddSymptom, AddTemperature, AddTest, AddWeight, LogPeriod, PinSet, SetReminder_BreastCancer,
    SetReminder_ContraceptiveIUD, SetReminder_ContraceptiveInjection,
    SetReminder_ContraceptivePatch, SetReminder_ContraceptivePill, SetReminder_ContraceptiveVRing,
    SetReminder_Custom, SetReminder_Fertility, SetReminder_Medicine, SetReminder_Ovulation,
    SetReminder_Period, SetReminder_PeriodInput, SuggestToAFriend
}
