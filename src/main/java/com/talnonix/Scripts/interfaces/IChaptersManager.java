/*
 * Supplies a list of episodes through its single method.
 */
package com.talnonix.Scripts.interfaces;

import com.talnonix.Model.domain.Episode;

import java.util.List;

public interface IChaptersManager {

	public List<Episode> getEpisodes();

}
