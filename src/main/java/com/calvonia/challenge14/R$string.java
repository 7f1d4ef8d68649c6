package com.calvonia.challenge14;

public final class R$string {
    private R$string() {}
    public static int admob_id = 2131886111;
    public static int app_id = 2131886167;
    public static int app_name = 2131886169;
    public static int com_crashlytics_android_build_id = 2131886223;
    public static int default_notification_channel_id = 2131886271;
    public static int default_notification_channel_name = 2131886272;
    public static int default_web_client_id = 2131886274;
    public static int facebook_app_id = 2131886353;
    public static int facebook_client_token = 2131886354;
    public static int fb_login_protocol_scheme = 2131886358;
    public static int firebase_database_url = 2131886361;
    public static int gcm_defaultSenderId = 2131886367;
    public static int google_api_key = 2131886369;
    public static int google_app_id = 2131886370;
    public static int google_crash_reporting_api_key = 2131886371;
    public static int google_storage_bucket = 2131886372;
    public static int leaderboard_maxnumber = 2131886409;
    public static int leaderboard_scores = 2131886410;
    public static int mopubAnyAdunitID = 2131886452;
    public static int project_id = 2131886487;
}
