/*
 * Maps Salesforce record fields, by key, to two fixed strings each: a camel-case label, and a
 * display label with the words spaced out for reading. Each constant holds only these two strings
 * and has no behaviour, so callers pick a key and read whichever string they need through the two
 * getters. The constant name, the label and the display label are three separate spellings that do
 * not always line up with each other. Code that converts between them must therefore look the
 * value up through this enum rather than rebuild one spelling from another.
 */
package com.teltatec.integrations.provisioner.salesforce;

public enum ResourceFieldKey {

    /**
     * The display label here is the lowercase "id", while the label is "Id", so a case-sensitive
     * match on display labels needs this exact lowercase form.
     */
    ID("Id", "id"),
    /**
     * Label and display label are the same single word "Username", because there is no inner
     * capital letter to split on.
     */
    USERNAME("Username", "Username"),
    /**
     * Label and display label differ in wording, not just spacing: "IsActive" against "Active".
     * Removing the spaces from a display label does not give back the label.
     */
    IS_ACTIVE("IsActive", "Active"),
    FROZEN("Frozen", "Frozen"),
    FIRST_NAME("FirstName", "First Name"),
    LAST_NAME("LastName", "Last Name"),
    NAME("Name", "Name"),
    COMPANY_NAME("CompanyName", "Company Name"),
    DIVISION("Division", "Division"),
    DEPARTMENT("Department", "Department"),
    TITLE("Title", "Title"),
    STREET("Street", "Street"),
    CITY("City", "City"),
    STATE("State", "State"),
    /**
     * Most keys split the label at each inner capital letter to form the display label, e.g.
     * "PostalCode" becomes "Postal Code".
     */
    POSTAL_CODE("PostalCode", "Postal Code"),
    COUNTRY("Country", "Country"),
    LATITUDE("Latitude", "Latitude"),
    LONGITUDE("Longitude", "Longitude"),
    GEOCODE_ACCURACY("GeocodeAccuracy", "Geocode Accuracy"),
    EMAIL("Email", "Email"),
    /**
     * Long compound labels follow the same splitting, e.g. "EmailPreferencesAutoBcc" becomes
     * "Email Preferences Auto Bcc", with each capital starting a new word.
     */
    EMAIL_PREFERENCES_AUTO_BCC("EmailPreferencesAutoBcc", "Email Preferences Auto Bcc"),
    EMAIL_PREFERENCES_AUTO_BCC_STAY_IN_TOUCH("EmailPreferencesAutoBccStayInTouch", "Email Preferences Auto Bcc Stay In Touch"),
    EMAIL_PREFERENCES_STAY_IN_TOUCH_REMINDER("EmailPreferencesStayInTouchReminder", "Email Preferences Stay In Touch Reminder"),
    SENDER_EMAIL("SenderEmail", "Sender Email"),
    SENDER_NAME("SenderName", "Sender Name"),
    SIGNATURE("Signature", "Signature"),
    STAY_IN_TOUCH_SUBJECT("StayInTouchSubject", "Stay In Touch Subject"),
    STAY_IN_TOUCH_SIGNATURE("StayInTouchSignature", "Stay In Touch Signature"),
    STAY_IN_TOUCH_NOTE("StayInTouchNote", "Stay In Touch Note"),
    PHONE("Phone", "Phone"),
    FAX("Fax", "Fax"),
    MOBILE_PHONE("MobilePhone", "Mobile Phone"),
    ALIAS("Alias", "Alias"),
    COMMUNITY_NICKNAME("CommunityNickname", "Community Nickname"),
    BADGE_TEXT("BadgeText", "Badge Text"),
    /**
     * The constant name treats TIMEZONE as one word, but the label is "TimeZoneSidKey". Turning
     * the constant name into camel case would give "TimezoneSidKey", which does not equal the
     * label.
     */
    TIMEZONE_SID_KEY("TimeZoneSidKey", "Time Zone Sid Key"),
    USER_ROLE_ID("UserRoleId", "User Role Id"),
    LOCALE_SID_KEY("LocaleSidKey", "Locale Sid Key"),
    RECEIVES_INFO_EMAILS("ReceivesInfoEmails", "Receives Info Emails"),
    RECEIVES_ADMIN_INFO_EMAILS("ReceivesAdminInfoEmails", "Receives Admin Info Emails"),
    EMAIL_ENCODING_KEY("EmailEncodingKey", "Email Encoding Key"),
    PROFILE_ID("ProfileId", "Profile Id"),
    /**
     * The display label is the unspaced "UserType", unlike neighbours such as "Profile Id", so
     * display labels cannot be assumed to always contain a space.
     */
    USER_TYPE("UserType", "UserType"),
    LANGUAGE_LOCALE_KEY("LanguageLocaleKey", "Language Locale Key"),
    EMPLOYEE_NUMBER("EmployeeNumber", "Employee Number"),
    DELEGATED_APPROVER_ID("DelegatedApproverId", "Delegated Approver Id"),
    MANAGER_ID("ManagerId", "Manager Id"),
    LAST_LOGIN_DATE("LastLoginDate", "Last Login Date"),
    LAST_PASSWORD_CHANGE_DATE("LastPasswordChangeDate", "Last Password Change Date"),
    CREATED_DATE("CreatedDate", "Created Date"),
    CREATED_BY_ID("CreatedById", "Created By Id"),
    LAST_MODIFIED_DATE("LastModifiedDate", "Last Modified Date"),
    LAST_MODIFIED_BY_ID("LastModifiedById", "Last Modified By Id"),
    SYSTEM_MOD_STAMP("SystemModStamp", "System Mod Stamp"),
    OFFLINE_TRIAL_EXPIRATION_DATE("OfflineTrialExpirationDate", "Offline Trial Expiration Date"),
    OFFLINE_PDA_TRIAL_EXPIRATION_DATE("OfflinePdaTrialExpirationDate", "Offline Pda Trial Expiration Date"),
    CONTACT_ID("ContactId", "Contact Id"),
    ACCOUNT_ID("AccountId", "Account Id"),
    CALL_CENTER_ID("CallCenterId", "Call Center Id"),
    EXTENSION("Extension", "Extension"),
    PORTAL_ROLE("PortalRole", "Portal Role"),
    IS_PORTAL_ENABLED("IsPortalEnabled", "Is Portal Enabled"),
    IS_PORTAL_SELF_REGISTERED("IsPortalSelfRegistered", "Is Portal Self Registered"),
    FEDERATION_IDENTIFIER("FederationIdentifier", "Federation Identifier"),
    ABOUT_ME("AboutMe", "About Me"),
    FULL_PHOTO_URL("FullPhotoUrl", "Full Photo Url"),
    SMALL_PHOTO_URL("SmallPhotoUrl", "Small Photo Url"),
    MEDIUM_PHOTO_URL("MediumPhotoUrl", "Medium Photo Url"),
    DIGEST_FREQUENCY("DigestFrequency", "Digest Frequency"),
    DEFAULT_GROUP_NOTIFICATION_FREQUENCY("DefaultGroupNotificationFrequency", "Default Group Notification Frequency"),
    JIGSAW_IMPORT_LIMIT_OVERRIDE("JigsawImportLimitOverride", "Jigsaw Import Limit Override"),
    LAST_VIEWED_DATE("LastViewedDate", "Last Viewed Date"),
    LAST_REFERENCED_DATE("LastReferencedDate", "Last Referenced Date"),
    BANNER_PHOTO_URL("BannerPhotoUrl", "Banner Photo Url"),
    IS_PROFILE_PHOTO_ACTIVE("IsProfilePhotoActive", "Is Profile Photo Active"),
    USER_PERMISSIONS_MARKETING_USER("UserPermissionsMarketingUser", "User Permissions Marketing User"),
    USER_PERMISSIONS_OFFLINE_USER("UserPermissionsOfflineUser", "User Permissions Offline User"),
    USER_PERMISSIONS_CALL_CENTER_AUTO_LOGIN("UserPermissionsCallCenterAutoLogin", "User Permissions Call Center Auto Login"),
    USER_PERMISSIONS_MOBILE_USER("UserPermissionsMobileUser", "User Permissions Mobile User"),
    /**
     * The label keeps "SF" in capitals. Splitting it at every capital would give "S F", but the
     * display label writes "SF" as one word.
     */
    USER_PERMISSIONS_SF_CONTENT_USER("UserPermissionsSFContentUser", "User Permissions SF Content User"),
    USER_PERMISSIONS_KNOWLEDGE_USER("UserPermissionsKnowledgeUser", "User Permissions Knowledge User"),
    USER_PERMISSIONS_INTERACTION_USER("UserPermissionsInteractionUser", "User Permissions Interaction User"),
    USER_PERMISSIONS_SUPPORT_USER("UserPermissionsSupportUser", "User Permissions Support User"),
    USER_PERMISSIONS_JIGSAW_PROSPECTING_USER("UserPermissionsJigsawProspectingUser", "User Permissions Jigsaw Prospecting User"),
    /**
     * The constant says SITE_FORCE, while the label and display label say "Siteforce" as one word,
     * so constant names and labels cannot be derived from each other.
     */
    USER_PERMISSIONS_SITE_FORCE_CONTRIBUTOR_USER("UserPermissionsSiteforceContributorUser", "User Permissions Siteforce Contributor User"),
    USER_PERMISSIONS_SITE_FORCE_PUBLISHER_USER("UserPermissionsSiteforcePublisherUser", "User Permissions Siteforce Publisher User"),
    /**
     * The constant says CHATTER_ANSWER, but the label uses the plural "ChatterAnswersUser"; look
     * the value up with getLabel rather than building it from name().
     */
    USER_PERMISSIONS_CHATTER_ANSWER_USER("UserPermissionsChatterAnswersUser", "User Permissions Chatter Answers User"),
    USER_PERMISSIONS_WORK_DOT_COM_USER_FEATURE("UserPermissionsWorkDotComUserFeature", "User Permissions Work Dot Com User Feature"),
    FORECAST_ENABLED("ForecastEnabled", "Forecast Enabled"),
    USER_PREFERENCES_ACTIVITY_REMINDERS_POPUP("UserPreferencesActivityRemindersPopup", "User Preferences Activity Reminders Popup"),
    USER_PREFERENCES_EVENT_REMINDERS_CHECKBOX_DEFAULT("UserPreferencesEventRemindersCheckboxDefault", "User Preferences Event Reminders Checkbox Default"),
    USER_PREFERENCES_TASK_REMINDERS_CHECKBOX_DEFAULT("UserPreferencesTaskRemindersCheckboxDefault", "User Preferences Task Reminders Checkbox\u00a0Default"),
    USER_PREFERENCES_REMINDER_SOUND_OFF("UserPreferencesReminderSoundOff", "User Preferences Reminder Sound Off"),
    USER_PREFERENCES_DISABLE_ALL_FEEDS_EMAIL("UserPreferencesDisableAllFeedsEmail", "User Preferences Disable All Feeds Email"),
    USER_PREFERENCES_DISABLE_FOLLOWERS_EMAIL("UserPreferencesDisableFollowersEmail", "User Preferences Disable Followers Email"),
    USER_PREFERENCES_DISABLE_PROFILE_POST_EMAIL("UserPreferencesDisableProfilePostEmail", "User Preferences Disable Profile Post Email"),
    USER_PREFERENCES_DISABLE_CHANGE_COMMENT_EMAIL("UserPreferencesDisableChangeCommentEmail", "User Preferences Disable Change Comment\u00a0Email"),
    USER_PREFERENCES_DISABLE_LATER_COMMENT_EMAIL("UserPreferencesDisableLaterCommentEmail", "User Preferences Disable Later Comment Email"),
    USER_PREFERENCES_DIS_PROF_POST_COMMENT_EMAIL("UserPreferencesDisProfPostCommentEmail", "User Preferences Dis Prof Post Comment\u00a0Email"),
    USER_PREFERENCES_CONTENT_NO_EMAIL("UserPreferencesContentNoEmail", "User Preferences Content\u00a0No\u00a0Email"),
    USER_PREFERENCES_CONTENT_EMAIL_AS_AND_WHEN("UserPreferencesContentEmailAsAndWhen", "User Preferences Content Email\u00a0As\u00a0And\u00a0When"),
    USER_PREFERENCES_APEX_PAGES_DEVELOPER_MODE("UserPreferencesApexPagesDeveloperMode", "User Preferences\u00a0Apex Pages Developer\u00a0Mode"),
    USER_PREFERENCES_HIDE_CSN_GET_CHATTER_MOBILE_TASK("UserPreferencesHideCSNGetChatterMobileTask", "User Preferences\u00a0Hide\u00a0CSN Get\u00a0Chatter\u00a0Mobile Task"),
    USER_PREFERENCES_DISABLE_MENTIONS_POST_EMAIL("UserPreferencesDisableMentionsPostEmail", "User\u00a0Preferences Disable Mentions\u00a0Post\u00a0Email"),
    USER_PREFERENCES_DIS_MENTIONS_COMMENT_EMAIL("UserPreferencesDisMentionsCommentEmail", "User Preferences\u00a0Dis\u00a0Mentions Comment Email"),
    USER_PREFERENCES_HIDE_CSN_DESKTOP_TASK("UserPreferencesHideCSNDesktopTask", "User Preferences Hide CSN Desktop\u00a0Task"),
    USER_PREFERENCES_HIDE_SECOND_CHATTER_ONBOARDING_SPLASH("UserPreferencesHideSecondChatterOnboardingSplash", "User Preferences Hide\u00a0Second\u00a0Chatter\u00a0Onboarding\u00a0Splash"),
    /**
     * The constant says COMMENTS, but the label and display label use the singular
     * "DisCommentAfterLikeEmail", another case where name() and getLabel() diverge.
     */
    USER_PREFERENCES_DIS_COMMENTS_AFTER_LIKE_EMAIL("UserPreferencesDisCommentAfterLikeEmail", "User Preferences\u00a0Dis\u00a0Comment After Like Email"),
    USER_PREFERENCES_DISABLE_LIKE_EMAIL("UserPreferencesDisableLikeEmail", "User Preferences\u00a0Disable\u00a0Like\u00a0Email"),
    USER_PREFERENCES_SORT_FEED_BY_COMMENT("UserPreferencesSortFeedByComment", "User\u00a0Preferences Sort Feed\u00a0By\u00a0Comment"),
    USER_PREFERENCES_DISABLE_MESSAGE_EMAIL("UserPreferencesDisableMessageEmail", "User Preferences Disable Message Email"),
    USER_PREFERENCES_JIGSAW_LIST_USER("UserPreferencesJigsawListUser", "User\u00a0Preferences\u00a0Jigsaw\u00a0List User"),
    USER_PREFERENCES_DISABLE_BOOKMARK_EMAIL("UserPreferencesDisableBookmarkEmail", "User Preferences Disable\u00a0Bookmark\u00a0Email"),
    USER_PREFERENCES_DISABLE_SHARE_POST_EMAIL("UserPreferencesDisableSharePostEmail", "User\u00a0Preferences\u00a0Disable\u00a0Share Post\u00a0Email"),
    USER_PREFERENCES_ENABLE_AUTO_SUB_FOR_FEEDS("UserPreferencesEnableAutoSubForFeeds", "User\u00a0Preferences\u00a0Enable\u00a0Auto\u00a0Sub\u00a0For\u00a0Feeds"),
    /**
     * The constant says NOTIFICATION, but the label and display label use the plural
     * "Notifications".
     */
    USER_PREFERENCES_DISABLE_FILE_SHARE_NOTIFICATION_FOR_API("UserPreferencesDisableFileShareNotificationsForApi", "User\u00a0Preferences Disable\u00a0File Share\u00a0Notifications\u00a0For Api"),
    USER_PREFERENCES_SHOW_TITLE_TO_EXTERNAL_USERS("UserPreferencesShowTitleToExternalUsers", "User\u00a0Preferences Show Title To External Users"),
    USER_PREFERENCES_SHOW_MANAGER_TO_EXTERNAL_USERS("UserPreferencesShowManagerToExternalUsers", "User\u00a0Preferences\u00a0Show\u00a0Manager To\u00a0External\u00a0Users"),
    USER_PREFERENCES_SHOW_EMAIL_TO_EXTERNAL_USERS("UserPreferencesShowEmailToExternalUsers", "User Preferences Show Email To\u00a0External Users"),
    USER_PREFERENCES_SHOW_WORK_PHONE_TO_EXTERNAL_USERS("UserPreferencesShowWorkPhoneToExternalUsers", "User Preferences\u00a0Show\u00a0Work\u00a0Phone\u00a0To\u00a0External\u00a0Users"),
    USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_EXTERNAL_USERS("UserPreferencesShowMobilePhoneToExternalUsers", "User Preferences Show Mobile Phone To\u00a0External\u00a0Users"),
    USER_PREFERENCES_SHOW_FAX_TO_EXTERNAL_USERS("UserPreferencesShowFaxToExternalUsers", "User Preferences Show Fax To External\u00a0Users"),
    USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_EXTERNAL_USERS("UserPreferencesShowStreetAddressToExternalUsers", "User\u00a0Preferences\u00a0Show Street Address\u00a0To\u00a0External\u00a0Users"),
    USER_PREFERENCES_SHOW_CITY_TO_EXTERNAL_USERS("UserPreferencesShowCityToExternalUsers", "User\u00a0Preferences\u00a0Show\u00a0City\u00a0To External Users"),
    USER_PREFERENCES_SHOW_STATE_TO_EXTERNAL_USERS("UserPreferencesShowStateToExternalUsers", "User\u00a0Preferences Show\u00a0State To\u00a0External Users"),
    USER_PREFERENCES_SHOW_POSTAL_CODE_TO_EXTERNAL_USERS("UserPreferencesShowPostalCodeToExternalUsers", "User Preferences Show\u00a0Postal\u00a0Code\u00a0To\u00a0External\u00a0Users"),
    USER_PREFERENCES_SHOW_COUNTRY_TO_EXTERNAL_USERS("UserPreferencesShowCountryToExternalUsers", "User\u00a0Preferences\u00a0Show\u00a0Country\u00a0To External Users"),
    USER_PREFERENCES_SHOW_PROFILE_PIC_TO_GUEST_USERS("UserPreferencesShowProfilePicToGuestUsers", "User Preferences\u00a0Show\u00a0Profile Pic To Guest Users"),
    USER_PREFERENCES_SHOW_TITLE_TO_GUEST_USERS("UserPreferencesShowTitleToGuestUsers", "User Preferences Show\u00a0Title\u00a0To\u00a0Guest\u00a0Users"),
    USER_PREFERENCES_SHOW_CITY_TO_GUEST_USERS("UserPreferencesShowCityToGuestUsers", "User Preferences Show City To\u00a0Guest\u00a0Users"),
    USER_PREFERENCES_SHOW_STATE_TO_GUEST_USERS("UserPreferencesShowStateToGuestUsers", "User Preferences\u00a0Show\u00a0State\u00a0To\u00a0Guest Users"),
    USER_PREFERENCES_SHOW_POSTAL_CODE_TO_GUEST_USERS("UserPreferencesShowPostalCodeToGuestUsers", "User\u00a0Preferences\u00a0Show\u00a0Postal\u00a0Code\u00a0To\u00a0Guest Users"),
    USER_PREFERENCES_SHOW_COUNTRY_TO_GUEST_USERS("UserPreferencesShowCountryToGuestUsers", "User\u00a0Preferences\u00a0Show Country To Guest Users"),
    USER_PREFERENCES_DISABLE_FEEDBACK_EMAIL("UserPreferencesDisableFeedbackEmail", "User\u00a0Preferences Disable\u00a0Feedback\u00a0Email"),
    USER_PREFERENCES_DISABLE_WORK_EMAIL("UserPreferencesDisableWorkEmail", "User Preferences Disable Work Email"),
    /**
     * "S1" and "UI" each stay together in the display label instead of being split letter by
     * letter.
     */
    USER_PREFERENCES_HIDE_S1_BROWSER_UI("UserPreferencesHideS1BrowserUI", "User\u00a0Preferences\u00a0Hide S1\u00a0Browser UI"),
    USER_PREFERENCES_DISABLE_ENDORSEMENT_EMAIL("UserPreferencesDisableEndorsementEmail", "User\u00a0Preferences Disable\u00a0Endorsement\u00a0Email"),
    USER_PREFERENCES_PATH_ASSISTANT_COLLAPSED("UserPreferencesPathAssistantCollapsed", "User Preferences\u00a0Path\u00a0Assistant Collapsed"),
    USER_PREFERENCES_CACHE_DIAGNOSTICS("UserPreferencesCacheDiagnostics", "User Preferences Cache\u00a0Diagnostics"),
    USER_PREFERENCES_SHOW_EMAIL_TO_GUEST_USERS("UserPreferencesShowEmailToGuestUsers", "User Preferences Show\u00a0Email\u00a0To\u00a0Guest Users"),
    USER_PREFERENCES_SHOW_MANAGER_TO_GUEST_USERS("UserPreferencesShowManagerToGuestUsers", "User\u00a0Preferences Show Manager\u00a0To\u00a0Guest\u00a0Users"),
    USER_PREFERENCES_SHOW_WORK_PHONE_TO_GUEST_USERS("UserPreferencesShowWorkPhoneToGuestUsers", "User Preferences\u00a0Show\u00a0Work Phone To Guest Users"),
    USER_PREFERENCES_SHOW_MOBILE_PHONE_TO_GUEST_USERS("UserPreferencesShowMobilePhoneToGuestUsers", "User Preferences Show Mobile Phone To\u00a0Guest\u00a0Users"),
    USER_PREFERENCES_SHOW_FAX_TO_GUEST_USERS("UserPreferencesShowFaxToGuestUsers", "User Preferences\u00a0Show\u00a0Fax\u00a0To\u00a0Guest Users"),
    USER_PREFERENCES_SHOW_STREET_ADDRESS_TO_GUEST_USERS("UserPreferencesShowStreetAddressToGuestUsers", "User\u00a0Preferences\u00a0Show\u00a0Street Address\u00a0To\u00a0Guest\u00a0Users"),
    USER_PREFERENCES_LIGHTNING_EXPERIENCE_PREFERRED("UserPreferencesLightningExperiencePreferred", "User Preferences\u00a0Lightning\u00a0Experience Preferred"),
    USER_PREFERENCES_PREVIEW_LIGHTNING("UserPreferencesPreviewLightning", "User Preferences\u00a0Preview Lightning"),
    USER_PREFERENCES_HIDE_END_USER_ONBOARDING_ASSISTANT_MODAL("UserPreferencesHideEndUserOnboardingAssistantModal", "User Preferences\u00a0Hide\u00a0End User\u00a0Onboarding\u00a0Assistant Modal"),
    USER_PREFERENCES_HIDE_LIGHTNING_MIGRATION_MODAL("UserPreferencesHideLightningMigrationModal", "User Preferences Hide Lightning Migration Modal"),
    USER_PREFERENCES_HIDE_SFX_WELCOME_MAT("UserPreferencesHideSfxWelcomeMat", "User Preferences\u00a0Hide Sfx Welcome Mat"),
    USER_PREFERENCES_HIDE_BIGGER_PHOTO_CALLOUT("UserPreferencesHideBiggerPhotoCallout", "User\u00a0Preferences\u00a0Hide\u00a0Bigger\u00a0Photo\u00a0Callout"),
    /**
     * Of the last four keys, PermissionSets has a spaced display label, while GroupId, GroupName
     * and UserOrGroupId reuse their label unchanged as the display label.
     */
    PERMISSION_SETS("PermissionSets", "Permission Sets"),
    GROUP_ID("GroupId", "GroupId"),
    GROUP_NAME("GroupName", "GroupName"),
    /**
     * The semicolon ends the constant list. New keys go before it, and each must supply both
     * strings, because the only constructor takes two arguments.
     */
    USER_OR_GROUP_ID("UserOrGroupId", "UserOrGroupId");


    /**
     * Camel-case string returned by getLabel. It is set once in the constructor and never
     * reassigned, so it is fixed for each constant.
     */
    private final String label;
    /**
     * Human-readable string returned by getDisplayLabel. It may hold non-breaking spaces, as noted
     * at the preference keys above.
     */
    private final String displayLabel;

    /**
     * Runs once per constant while the enum class initialises. It does no null or format checks,
     * so both strings are stored exactly as written in the constant list.
     */
    ResourceFieldKey(String label, String displayLabel) {
        this.label = label;
        this.displayLabel = displayLabel;
    }

    /**
     * Returns the camel-case label, e.g. "UserRoleId" for USER_ROLE_ID, whereas name() would
     * return "USER_ROLE_ID".
     */
    public String getLabel() {
        return label;
    }

    public String getDisplayLabel() {
        return displayLabel;
    }
}
