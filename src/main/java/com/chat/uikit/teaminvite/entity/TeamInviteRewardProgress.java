package com.chat.uikit.teaminvite.entity;

/** How far the user is towards the next invite reward: invites so far, invites needed, the reward (cents). */
public class TeamInviteRewardProgress {
    public int invite_count;
    public int next_count;
    public long next_reward_cents;
}
