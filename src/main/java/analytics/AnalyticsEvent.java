package analytics;

/**
 * Event names of the first analytics version; Analytics logs each one beside its AnalyticsEventV2 name.
 */
public enum AnalyticsEvent {
    AdAnimationClick, AddContraceptive, AddIntercourse, AddMedicine, AddMood, AddNote, AddSymptom,
    AddTemperature, AddTest, AddWeight, LogPeriod, PinSet, SetReminder_BreastCancer,
    SetReminder_ContraceptiveIUD, SetReminder_ContraceptiveInjection,
    SetReminder_ContraceptivePatch, SetReminder_ContraceptivePill, SetReminder_ContraceptiveVRing,
    SetReminder_Custom, SetReminder_Fertility, SetReminder_Medicine, SetReminder_Ovulation,
    SetReminder_Period, SetReminder_PeriodInput, SuggestToAFriend
}
