// Stand-in for Firebase In-App Messaging's campaign.
package k5;

public class CampaignItem {
}
