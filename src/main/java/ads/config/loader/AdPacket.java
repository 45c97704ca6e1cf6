/*
 * Plain holder for one promoted app: its package name, link, icon, title and description, each a
 * public String that callers may read or assign directly or through the matching getter and
 * setter. No accessor checks or transforms its value, and every field starts as null until set.
 */
package ads.config.loader;

public class AdPacket {
    public String packetName;
    public String url;
    public String icon;
    public String title;
    public String description;

    public String getTitle() {
        return title;
    }

    public String getPacketName() {
        return packetName;
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPacketName(String packetName) {
        this.packetName = packetName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setSubtitle(String subtitle) {
    }

    public void setBadge(String badge) {
    }

    public void setRating(String rating) {
    }

    public void setId(String id) {
    }

    public void setNameApp(String nameApp) {
    }
}
